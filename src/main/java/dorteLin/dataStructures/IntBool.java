package dorteLin.dataStructures;

/**
 * A class encoding thirty-two booleans as bits of one int, where the bit at position i
 * (counted from the right) holds the boolean at index i.
 * The data can also be tested directly with bit manipulation (&, |, ~):
 * <code>
 *     IntBool flags = new IntBool(someInt);
 *     if((flags.data & testLogic) == testLogic){
 *         ...
 *     }
 *     if((flags.data | testLogic) == anotherTestLogic){
 *         ...
 *     }
 * </code>
 */
public class IntBool {

    /** The data encoding the booleans. */
    public int data;

    /**
     * Constructs an IntBool from already encoded data.
     */
    public IntBool(int data) {
        this.data = data;
    }

    /**
     * Constructs an IntBool object derived from the values of the given booleans.
     */
    public IntBool(boolean... bools){
        // With no arguments the varargs array is empty and all thirty-two flags start false.
        setVals(bools);
    }

    /**
     * Sets the encoded boolean values from the given booleans; only the first thirty-two are used.
     */
    public void setVals(boolean[] bools){
        //flag int data
        int data = 0;

        //set bits
        for(int i = 0; i < bools.length && i < 32; i++)
            if(bools[i])
                data |= 1 << i;

        // Bits for indices 32 and above are dropped, and an empty array leaves every flag false.
        this.data = data;
    }

    /**
     * Sets the value at the given index to the given boolean.
     * <p>
     * @param ind - index from right to set, 31 max.
     * @param bool - value of boolean to set.
     */
    public void set(int ind, boolean bool){
        // An index outside 0..31 is ignored silently; no bit changes and no exception is thrown.
        if(ind < 0 || ind > 31)return;
        if(bool)
            data |= 1 << ind;
        else
            data &= ~(1 << ind);
    }

    /**
     * Gets the value of the boolean at the given index.
     * <p>
     * @param ind - index from right to get value, 31 max.
     * @return - The boolean contained at this index, false for an invalid index.
     */
    public boolean get(int ind){
        if(ind < 0 || ind > 31)return false;
        // Shift binds tighter than & and ==, so this reads (data & (1 << ind)) == (1 << ind);
        // index 31 tests the sign bit.
        if((data & 1 << ind) == 1 << ind)
            return true;
        return false;
    }

}
