package dorteLin.reflection.sample;

/** A small class tree for ClassesTest to find: Dog and Cat are animals, Dog and Stone are marked. */
public class Animal {
}

/**
 * Dog is the only class that is both an Animal and Marked.
 */
@Marked
class Dog extends Animal {
}

class Cat extends Animal {
}

@Marked
class Stone {
}
