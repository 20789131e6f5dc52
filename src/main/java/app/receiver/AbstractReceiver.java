/*
 * Abstract base for broadcast receivers; it adds no members.
 */
package app.receiver;

import android.content.BroadcastReceiver;

public abstract class AbstractReceiver extends BroadcastReceiver
{
}
