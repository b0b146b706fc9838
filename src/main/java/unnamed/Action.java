/*
 * Abstract action that supplies a label and handles events for an ImageCell.
 */
package unnamed;

public abstract class Action {
	public abstract String getLabel();
    public abstract void handleEvent(ImageCell icon);
}
