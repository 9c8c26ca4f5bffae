package dorteLin.util;

import java.nio.charset.Charset;
import java.util.Random;

import dorteLin.math.FastMath;

/**
* VRandom is an extended version of Java's Random class with various 
* additional methods and features.
*/


public class VRandom extends Random {
	
	
	// Class Constants //
	
	private static final int GAUSSIAN_BUFFER_LENGTH = 2048;
	/**
	 * Fixed seed, so the shared gaussian buffer holds the same values in every run.
	 */
	private static final String GAUSSIAN_RAND_SEED = "el psy congroo";
	

	// static fields //
	
	private static float[] gaussianBuffer;
    
	// constructors //
    
    /**
     * Derives the seed from the MD5 hash of the given string
     * 
     * @param seed
     */
    public VRandom(String seed) {
        // The MD5 of the string uses the platform default charset, so the same string can seed
        // differently across systems.
        super(Hasher.md5().hashString(seed,Charset.defaultCharset()).asLong());
        init();
    }
    
    /**
     * Declares a new random number generator using the given long as a seed 
     * 
     * @param seed
     */
    public VRandom(long seed) {
    	super(seed);
    	init();
    }
    
    /**
     * Creates a VRandom with a random seed
     * 
     */
    public VRandom(){
    	init();
    }
    
    
    static {
    	// Built once per class load and shared by all instances; the constructor here also calls
    	// init, which draws from rand.
    	VRandom rand = new VRandom(GAUSSIAN_RAND_SEED);
    	gaussianBuffer = new float[GAUSSIAN_BUFFER_LENGTH];
    	for(int i = 0; i<gaussianBuffer.length; i++)
    		gaussianBuffer[i] = (float)rand.nextGaussian();
    	
    }
    
    
    
    // fields //
    
    private int gaussianIt, gaussianStep;
    private boolean dirtyGaussian;
    
    
    // methods //
    
    private void init(){
    	
    	// Each instance starts at a random place in the shared buffer.
    	gaussianIt = nextInt(GAUSSIAN_BUFFER_LENGTH);
    	dirtyGaussian = false;
    }
    
    /**
     * Returns the next pseudorandom float between 0 and bounds
     * 
     * @param (float) bounds
     */
    public float nextFloat(float bounds){
    	return nextFloat(bounds,3);
    }
    
    /**
     * Returns the next pseudorandom float between 0 and bounds
     * 
     * @param (float) bounds
     */
    public float nextFloat(float bounds, int precision){
    	precision = FastMath.clampToRange(precision, 1, 6);
    	int multi = (int)Math.pow(10,precision);
    	// bounds/bounds is 1 for any nonzero bounds, so this gives k/(multi/bounds) for k in
    	// [0,multi). With precision 3 and bounds 2, results are multiples of 0.002 below 2. Zero
    	// bounds gives NaN.
    	return this.nextInt((int)((bounds/bounds)*multi))/(multi/bounds);
    }
    
    /**
     * Returns a pseudorandom uniformly distributed int between 0 and bounds. 
     * The range of numbers covered is [0,bounds) for positive bounds; a negative bounds 
     * yields a number in (bounds,0], and 0 yields 0. 
     * To accommodate for other ranges use the following translations: 
     *  - translate an interval [a0,a1] to a different interval [b0,b1]: a3 = b0+(b1-b0)* (a2/(a1-a0)), 
     *  where a2 is the random number to be translated
     *  
     * @param bounds upper bound
     * @return randomly generated integer
     */
    @Override
    public int nextInt(int bounds){
    	if(bounds>0)
    		return super.nextInt(bounds);
    	if(bounds<0)
    		return -(super.nextInt(-bounds));
    	return 0;
    	
    }
    
    
    /** 
     * Equivalent to super.nextGaussian(), except that it uses a pre-generated buffer 
     * of gaussian numbers as a source.
     * 
     * @return
     */
    public float nextFastGaussian(){
    	
    	float gaussian = gaussianBuffer[gaussianIt];
    	if(dirtyGaussian) 
    		gaussianIt+=gaussianStep; // fixed step through the buffer
    	else
    		gaussianIt+=nextInt(8); 
    	// A single subtraction is enough since each step is below 8.
    	if(gaussianIt>=GAUSSIAN_BUFFER_LENGTH)
    		gaussianIt-=GAUSSIAN_BUFFER_LENGTH;
    	
    	return gaussian;
    }
    
    
    public float nextGaussian(float mean, float sd){
    	return mean+(nextFastGaussian()*sd);
    }
    
    /**
     * Keeps values within two standard deviations of the mean.
     */
    public float nextGaussianAutoBounds(float mean, float sd){
    	return nextGaussian(mean, sd, mean-(sd*2), mean+(sd*2));
    }
    
    public float nextGaussian(float mean, float sd, float min, float max){
    	if(min > max){
    		float t = min;
    		min = max;
    		max = t;
    	}else if(max==min)
    		return mean;
    	// A mean outside the bounds is returned as is, rather than retrying forever.
    	if(mean > max || mean < min)
    		return mean;
    	float gaussian;
    	int i = 0;
    	do{
    		gaussian = nextGaussian(mean, sd);  
    		i++;
    		// After 100 misses the mean is returned, so the result is never unbounded work.
    		if(i>=100)
    			return mean;
    	}while(gaussian<min || gaussian>max);
    	return gaussian;    	
    }
    
    public float nextGaussian(float mean, float sd, float min, float max, float midMin, float midMax){
    	if(midMin > midMax){
    		float t = midMin;
    		midMin = midMax;
    		midMax = t;
    	}else if(midMax==midMin)
    		return nextGaussian(mean,sd,min,max);

    	float gaussian;
    	int i = 0;
    	do{
    		gaussian = nextGaussian(mean, sd, min, max);   
    		i++;
    		if(i>=100){
    			// Fallback picks the middle of one allowed side band.
    			if(nextBoolean())
        			gaussian = (min+midMin)/2;
    			else
    				gaussian = (max+midMax)/2;
    			return gaussian;
    		}
    	} while(gaussian>midMin && gaussian<midMax); // retry while inside the excluded middle range
    	return gaussian;    	
    }
    
    
    
    /**
     * Returns +1 or -1 with equal chance; nextSigf and nextSigd do the same in other types.
     */
    public int nextSigi(){
    	if(nextBoolean())
    		return 1;
    	return -1;
    }
    
    public float nextSigf(){
    	if(nextBoolean())
    		return 1;
    	return -1;
    }
    
    public double nextSigd(){
    	if(nextBoolean())
    		return 1;
    	return -1;
    }

	public void setDirtyGaussian(boolean dirtyGaussian) {
		this.dirtyGaussian = dirtyGaussian;
		if(dirtyGaussian)
			gaussianStep = 1 + nextInt(7); // a step of 0 would repeat one value forever
	}

	public boolean isDirtyGaussian() {
		return dirtyGaussian;
	}

	private static final long serialVersionUID = -5153581234777426809L;

    
    
    
    
}
