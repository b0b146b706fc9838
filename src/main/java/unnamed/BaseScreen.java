package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;

/**
 * Abstract screen bound to the application viewer and its graphics. Subclasses draw in paint(),
 * and the inherited menu, when set, takes a strip below the content.
 */
public abstract class BaseScreen extends MenuScreen {
    /** The target viewer */
    public AppCanvas viewer = null;
    /** The view's graphics */
    public Graphics graphics = null;

    /**
     * Constructor
     */
    public BaseScreen() {
        // get the viewer
        this.viewer = Application.appViewer;
        // get the drawing canvas
        this.graphics = AppCanvas.currentGraphics();
    }

    /**
     * Called when entering the view
     */
    public void onEnter() {
    }

    /** Get the view width. */
    public final int getViewWidth() {
        return this.viewer.getWidth();
    }

    /** Get the application canvas height (for the content window). */
    public final int getContentHeight() {
        // The content height is the view height less the menu bar, and only when a menu exists.
        // For example, a 320 px view with a 20 px bar leaves 300.
        int viewHeight = this.viewer.getHeight();
        // if we have a menu, we substract from the available
        // view height the menu height
        if (this.menu != null) {
            viewHeight -= MenuBar.getBarHeight();
        }
        return viewHeight;
    }

    /**
     * Get the view height
     */
    public final int getViewHeight() {
        return this.viewer.getHeight();
    }

    /**
     * Repaints the whole screen and the menu, then flushes the whole view.
     */
    public final void repaint() {
        // Holding Application.mutex keeps this paint and flush from interleaving with other code
        // that holds the same lock. The caller's clip is restored afterwards, so callers see no
        // clip change.
        synchronized (Application.mutex) {
            // remember the current clip
            int clipX = this.graphics.getClipX();
            int clipY = this.graphics.getClipY();
            int clipW = this.graphics.getClipWidth();
            int clipH = this.graphics.getClipHeight();
            // set clip to the full view size
            this.graphics.setClip(0, 0, this.getViewWidth(), this.getViewHeight());
            // repaint the main canvas
            this.paint();
            // paint the menu if it was set
            if (this.menu != null) {
                // The menu is painted after the content so that it lies on top.
                this.menu.paint();
            }
            // reset the canvas clip
            this.graphics.setClip(clipX, clipY, clipW, clipH);
            // flush the whole view
            this.viewer.flushGraphics();
        }
    }

    /**
     * Flush only the content area above the menu
     */
    public final void flushContent() {
        // Only the area above the menu bar is pushed to the screen, so menu pixels stay as they
        // are.
        this.viewer.flushGraphics(0, 0, this.getViewWidth(), this
                .getContentHeight());
    }

    /**
     * Paint the view
     */
    public abstract void paint();

    /** Sets the view's viewer. */
    public final void setViewer(AppCanvas viewer) {
        // The graphics are fetched again because they come from AppCanvas.currentGraphics() at the
        // time of the call.
        this.viewer = viewer;
        // get the drawing canvas
        this.graphics = AppCanvas.currentGraphics();
    }

    /**
     * Handle key pressed
     * 
     * @param keyCode
     */
    public boolean handleKey(int keyCode) {
        // we first check the menu
        if (this.menu != null) {
            // Returns true only when the menu consumed the key. Overrides can treat false as
            // unhandled.
            if (this.menu.handleKey(keyCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets up the screens menu
     * 
     * @param command
     */
    public final void setFallbackCommand(MenuItem command) {
        // The menu is created on first use. From then on, getContentHeight() subtracts the bar
        // height.
        if (this.menu == null) {
            this.menu = new MenuBar(this);
        }
        this.menu.fallbackCommand = command;
    }

    /** 
     * Called when leaving the view
     */
    public void onPause() {
    }

    /**
     * Called when the view is discarded
     */
    public void onDestroy() {
    }

    /**
     * Called on each update
     */
    public void onUpdate() {
    }
}
