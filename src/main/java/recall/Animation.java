package recall;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Allows for nice transient animations such as spinning and translating.
 */
public class Animation {

    /**
     * Represents a single frame in the animation.
     */
    public static class Frame {

        public int angle;
        public int x, y;

        public Frame(int angle, int x, int y) {
            this.angle = angle;
            this.x = x;
            this.y = y;
        }
    }
    
    /**
     * Represents an equation where y = mx + b where m and b are scalars.
     */
    private static class LinearEquation {
        
        public double slope;
        public double intercept;
        
        public LinearEquation(double slope, double intercept) {
            this.slope = slope;
            this.intercept = intercept;
        }
        
        /**
         * Builds the line passing through the start and end points.
         */
        public LinearEquation(int startX, int startY, int endX, int endY) {
            slope = ((double)startY - endY)/(startX - endX);
            intercept = startY - slope*startX;
        }
                
        public int output(int x) {
            return (int)Math.rint(slope*x + intercept);
        }
    }
    
    /**
     * Buils a series of equal intervals between the start and stop, using a
     *   linear equation to map to the interval.
     */
    public static Deque<Frame> buildTween(int startAngle, int stopAngle, int startX, int stopX, int startY, int stopY, int numFrames) {
        LinearEquation angleEquation = new LinearEquation(0, startAngle, numFrames - 1, stopAngle);
        LinearEquation xEquation = new LinearEquation(0, startX, numFrames - 1, stopX);
        LinearEquation yEquation = new LinearEquation(0, startY, numFrames - 1, stopY);
        Deque<Frame> frames = new LinkedList<>();
        
        for (int i = 0; i < numFrames; i++) {
            frames.add(new Frame(angleEquation.output(i), xEquation.output(i), yEquation.output(i)));
        }
        
        return frames;
    }

}
