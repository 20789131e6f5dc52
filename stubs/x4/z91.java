// Stand-in for EasyImage (not served): the callbacks of a picker result.
package x4;

import pl.aprilapps.easyphotopicker.a_2;

public abstract class z91 {
    public z91(int kind) {
    }

    /** The picked files, each copied to a real file. */
    public abstract void b(v9.f_2[] files, a_2 source);

    public void a(Throwable error, a_2 source) {
    }

    /** The user cancelled. */
    public void c(a_2 source) {
    }
}
