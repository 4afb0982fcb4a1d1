// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the resources this app reads. They live in the app's res/ (layout/qmui_popup_layout.xml),
// so each field points at the app's generated R. The styles are in the top-level class R$style
// (the app imports com.qmuiteam.qmui.R$style), so this class has no nested style class.
package com.qmuiteam.qmui;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int arrow_up = com.melrador.kingdate.R.id.arrow_up;
        public static final int arrow_down = com.melrador.kingdate.R.id.arrow_down;
        public static final int box = com.melrador.kingdate.R.id.box;

        private id() {
        }
    }

    public static final class layout {
        public static final int qmui_popup_layout = com.melrador.kingdate.R.layout.qmui_popup_layout;

        private layout() {
        }
    }
}
