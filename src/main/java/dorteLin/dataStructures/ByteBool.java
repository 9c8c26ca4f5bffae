package dorteLin.dataStructures;

/**
 * A class encoding eight booleans as bits of one byte, where the bit at position i
 * (counted from the right) holds the boolean at index i.
 * The data can also be tested directly with bit manipulation (&, |, ~):
 * <code>
 *     ByteBool flags = new ByteBool(someByte);
 *     if((flags.data & testLogic) == testLogic){
 *         ...
 *     }
 *     if((flags.data | testLogic) == anotherTestLogic){
 *         ...
 *     }
 * </code>
 */
public class ByteBool {

    /** The data encoding the booleans. */
    public byte data;

    /**
     * Constructs a ByteBool from already encoded data.
     */
    public ByteBool(byte data) {
        this.data = data;
    }

    /**
     * Constructs a ByteBool object derived from the values of the given booleans.
     */
    public ByteBool(boolean... bools){
        // With no arguments the varargs array is empty and all eight flags start false.
        setVals(bools);
    }

    /**
     * Sets the encoded boolean values from the given booleans; only the first eight are used.
     */
    public void setVals(boolean[] bools){
        //flag byte data
        byte data = 0;

        //set bits
        for(int i = 0; i < bools.length && i < 8; i++)
            if(bools[i])
                data |= 1 << i;

        // Bits for indices 8 and above are dropped, and an empty array leaves every flag false.
        this.data = data;
    }

    /**
     * Sets the value at the given index to the given boolean.
     * <p>
     * @param ind - index from right to set, 7 max.
     * @param bool - value of boolean to set.
     */
    public void set(int ind, boolean bool){
        // An index outside 0..7 is ignored silently; no bit changes and no exception is thrown.
        if(ind < 0 || ind > 7)return;
        if(bool)
            data |= 1 << ind;
        else
            data &= ~(1 << ind);
    }

    /**
     * Gets the value of the boolean at the given index.
     * <p>
     * @param ind - index from right to get value, 7 max.
     * @return - The boolean contained at this index, false for an invalid index.
     */
    public boolean get(int ind){
        if(ind < 0 || ind > 7)return false;
        if((data & 1 << ind) == 1 << ind)
            return true;
        return false;
    }

}
