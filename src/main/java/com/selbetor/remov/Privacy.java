/*
 * Inflates the privacy layout and keeps no state, so a recreated activity just inflates the layout
 * again.
 */
package com.selbetor.remov;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy; back returns.
 */
public class Privacy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
    }
}
