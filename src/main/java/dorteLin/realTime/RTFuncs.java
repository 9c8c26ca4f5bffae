package dorteLin.realTime;

import dorteLin.math.FastMath;

/**
 * A lot of these functions help with slowly changing something until it reached its destination,
 * which is useful, if it would cause problems, if the action would be too quick.
 * e.g. camera motions
 */
public class RTFuncs{
	
	/**
	 * Increases the val by step, unless val >= limes
	 * @param limes the maximum value
	 */
	public static float addLessLimes(float val, float step, float limes){
		if (val < limes) {
			// The sign of step is ignored, so a negative step still moves val up; the result never
			// overshoots limes.
			return FastMath.min(val + Math.abs(step), limes);
		}
		else return val;
	}
	
	/**
	 * Decreases the val by step, unless val <= limes
	 * @param limes the minimum value
	 */
	public static float subMoreLimes(float val, float step, float limes){
		if (val > limes) {
			// Uses the absolute step so val only ever moves down, and clamps at limes.
			return FastMath.max(val - Math.abs(step), limes);
		}
		else return val;
	}
	
	/**
	 * Steps val towards limes by step without passing it
	 */
	public static float steerToLimes(float val, float step, float limes){
		// Equal values fall through unchanged, so repeated calls settle exactly on limes.
		if (val < limes) {
			return FastMath.min(val + Math.abs(step), limes);
		}
		else if (val > limes) {
			return FastMath.max(val - Math.abs(step), limes);
		}
		else return val;
		
	}
	
	/**
	 * If the position plus velocity would move it further than wanted
	 * If pos and tarpos are locations and vel is the increase in direction to the target
	 * @param pos
	 * @param velocity
	 * @param tarpos
	 * @return whether the new pos: pos+velocity will bypass the target tarpos
	 */
	public static boolean tooFar(float pos, float velocity, float tarpos){
		// A zero velocity is treated as moving forward, so it reports true only when pos already
		// lies past tarpos.
		if (velocity >= 0){
			if (pos+velocity > tarpos) return true;
			else return false;
		}
		
		else{
			if (pos+velocity < tarpos) return true;
			else return false;
		}
	}
	
	public static float camLerp(float val, float target, float lerp){
		// A minimum step of 1 snaps to the target once within one unit, which stops endless tiny
		// approaches.
		return lerp(val, target, lerp, 1);
	}
	
	public static float lerp(float val, float target, float lerp){
		// The minimum step is the power of ten just below lerp/10, e.g. lerp 0.3 gives log10(0.03)
		// floored to -2, so minstep 0.01.
		return lerp(val, target, lerp, (float) Math.pow(10,
				Math.floor(Math.log10(lerp * .1f))));
	}
	
	public static float lerp(float val, float target, float lerp,
			float minstep){
		// Snaps to the target once the gap drops below minstep; lerp is clamped to 0..1 so the
		// step never passes the target.
		if (Math.abs(target - val) < minstep){
			return target;
		}
		return val + (target - val)
				* FastMath.clampToRange(lerp, 0, 1);
	}
	
}
