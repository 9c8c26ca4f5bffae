/*
 * Times groups of Runnables in one of four units. profile runs each runnable a fixed number of
 * times back to back and records the total elapsed time. profileMean divides those totals by the
 * call count, and the print methods send either result to standard output with an optional label
 * per entry.
 */
package dorteLin.util;

/**
* Profile is a class containing methods for system performance profiling.
*/

public class Profile {

	/**
	 * These select the clock and unit passed as mode to every method below.
	 */
	public static final int MODE_NANOS = 0, MODE_MILLIS = 1, MODE_SECONDS = 2, MODE_MICROS = 3;

	/**
	 * Runnables are timed one after another, so entry i covers only runnables[i]. A mode outside
	 * the four constants leaves its entry at 0.
	 */
	public static long[] profile(int calls, int mode, Runnable... runnables){
		long[] times = new long[runnables.length];
		long time = 0;

		for(int i=0; i<runnables.length; i++){
			Runnable runnable = runnables[i];
			if(mode == MODE_NANOS)
				time = System.nanoTime();
			else if(mode == MODE_MILLIS)
				time =  System.currentTimeMillis();
			else if(mode == MODE_SECONDS)
				time =  System.currentTimeMillis()/1000;
			else if(mode == MODE_MICROS)
				time = System.nanoTime();
			for(int j = 0; j<calls; j++){
				runnable.run();
			}
			// Seconds mode subtracts whole-second readings, so a run from 1.9 s to 2.1 s counts as
			// 1. Micros mode truncates, so 1999 ns counts as 1.
			if(mode == MODE_NANOS)
				times[i] = System.nanoTime()-time;
			else if(mode == MODE_MILLIS)
				times[i] = System.currentTimeMillis()-time;
			else if(mode == MODE_SECONDS)
				times[i] = System.currentTimeMillis()/1000-time;
			else if(mode == MODE_MICROS)
				times[i] = (System.nanoTime()-time)/1000;
		}
		
		return times;
	}

	/**
	 * With calls set to 0, each mean becomes NaN or Infinity.
	 */
	public static double[] profileMean(int calls, int mode, Runnable... runnables){
		long[] times = profile(calls,mode,runnables);
		double[] timesD = new double[times.length];
		for(int i=0;i<times.length;i++)
			timesD[i] = (double)times[i]/calls;
		return timesD;
	}

	public static void printProfile(int calls, int mode, Runnable... runnables){
		printProfile(calls,mode,null,runnables);
	}

	public static void printProfile(int calls, int mode, String[] messages, Runnable... runnables){
		long[] times = profile(calls,mode,runnables);
		for(int i=0;i<times.length;i++){
			String msg = "";
			// Messages pair with runnables by index; a null or short array just omits the label.
			if(messages != null && messages.length > i)
				msg = " - "+messages[i];
			System.out.println(times[i]+msg);
		}
	}

	public static void printProfileMean(int calls, int mode, Runnable... runnables){
		printProfileMean(calls,mode,null,runnables);
	}
	
	public static void printProfileMean(int calls, int mode, String[] messages, Runnable... runnables){
		double[] times = profileMean(calls,mode,runnables);
		for(int i=0;i<times.length;i++){
			String msg = "";
			if(messages != null && messages.length > i)
				msg = " - "+messages[i];
			System.out.println(times[i]+msg);
		}
	}


}
