// Stand-in for the sharing SDK (com.umeng.socialize), which is not served here: how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int position;
    private int itemShape;
    private boolean cancelButtonVisible;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        // Stored only: open draws no item background from it, unlike the SDK's board.
        this.itemShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    public int getShareboardPosition() {
        return position;
    }

    public boolean getCancelButtonVisibility() {
        return cancelButtonVisible;
    }
}
