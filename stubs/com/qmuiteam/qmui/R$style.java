// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the styles this app reads (res/values/qmui_styles.xml). A top-level class, because the app
// imports com.qmuiteam.qmui.R$style by that name; R itself therefore has no nested style class.
package com.qmuiteam.qmui;

public final class R$style {
    public static final int QMUI_Animation_PopUpMenu_Left = com.melrador.kingdate.R.style.QMUI_Animation_PopUpMenu_Left;
    public static final int QMUI_Animation_PopUpMenu_Center = com.melrador.kingdate.R.style.QMUI_Animation_PopUpMenu_Center;
    public static final int QMUI_Animation_PopUpMenu_Right = com.melrador.kingdate.R.style.QMUI_Animation_PopUpMenu_Right;
    public static final int QMUI_Animation_PopDownMenu_Left = com.melrador.kingdate.R.style.QMUI_Animation_PopDownMenu_Left;
    public static final int QMUI_Animation_PopDownMenu_Center = com.melrador.kingdate.R.style.QMUI_Animation_PopDownMenu_Center;
    public static final int QMUI_Animation_PopDownMenu_Right = com.melrador.kingdate.R.style.QMUI_Animation_PopDownMenu_Right;
    public static final int QMUI_BottomSheet = com.melrador.kingdate.R.style.QMUI_BottomSheet;

    private R$style() {
    }
}
