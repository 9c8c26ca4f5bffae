package dorteLin.dataStructures.tuples;

/**
 * Three values of any types kept together, e.g. to return them from one method.
 */
public class Triplet<X, Y, Z> {

    /**
     * Fields are public and mutable, and the constructor accepts nulls.
     */
    public X x;
    public Y y;
    public Z z;

    public Triplet(X x, Y y, Z z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

}
