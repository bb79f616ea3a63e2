/*
 * Plays the user plane's destruction on the plane's own sprite. Each run steps a frame; once tick
 * reaches the sprite's sequence length minus one, it hides the sprite and cancels itself.
 */
package applicationPackage;

import domainPackage.UserPlane;

import java.util.TimerTask;

public class ExplosionPlayerTimer extends TimerTask {

    private int tick;
    private UserPlane userPlane = UserPlane.getInstance();
    private int[] frameSequence = new int[] {0,1,2,1,0,1,2,3,4,5,6,7};
    private int sequenceIndex =0;

    public ExplosionPlayerTimer() {
        this.tick = 0;
    }


    @Override
    public void run() {
        // sequenceIndex rises with tick, so indexing stays inside the 12-entry frameSequence only
        // while the sprite's sequence length is at most 13; setFrame then overrides the frame that
        // nextFrame chose.
        if(tick < userPlane.getUnitSprite().getFrameSequenceLength()-1){
            userPlane.getUnitSprite().nextFrame();
            userPlane.getUnitSprite().setFrame(frameSequence[sequenceIndex]);
            sequenceIndex ++;
        }else {
            userPlane.getUnitSprite().setVisible(false);
            cancel();
        }
        tick++;
    }
}
