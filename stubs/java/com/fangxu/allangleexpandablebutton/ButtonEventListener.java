// Stand-in for the AllAngleExpandableButton library, which no registry here serves: the listener
// the app's list rows give to AllAngleExpandableButton, written from its callers.
package com.fangxu.allangleexpandablebutton;

public interface ButtonEventListener {

    /** A tap on sub-button index (1..n-1; 0 is the main button). */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
