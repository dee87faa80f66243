package com.mbridge.msdk.widget;

import android.view.View;

/**
 * Click listener that hands the tapped view on to its subclass.
 */
public abstract class ClickHandler implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Passes the tapped view on unchanged; the subclass decides by its type.
        handleClick(v);
    }

    protected abstract void handleClick(View v);
}
