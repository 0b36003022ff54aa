/*
 * Holds sprites over a layout and records the layout's origin when built; removeDead updates each
 * element and drops those reporting death.
 */
package unnamed;

public class SpriteVector extends ObjectVector {

    private int originX, originY;

    public SpriteVector(SpriteLayout background) {
        super(background);

        originX = background.getOriginX();
        originY = background.getOriginY();
    }

    public void removeDead() {

        // pos advances only when nothing is removed, since removal shifts the next element into
        // pos; an element whose cast or update throws is kept.
        int pos = 0;
        while (pos < this.size()) {

            try {
                // bit 1 of the update result marks a dead sprite
                if ((((Sprite) this.elementAt(pos)).update() & 1) == 1) {
                    this.removeElementAt(pos);
                } else {
                    pos++;
                }
            } catch (Exception e) {
                pos++;
            }

        }

    }
}
