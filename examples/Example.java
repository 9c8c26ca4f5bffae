/*
 * Builds a 10 by 10 board, a 4 by 4 hole at (2, 2) and a triangular roof, prints the pieces that
 * subtracting the hole leaves of the board and of the roof, then prints three containment checks.
 */
import dorteLin.geom2d.Polygon;
import dorteLin.geom2d.Rectangle;
import dorteLin.geom2d.Shape;
import dorteLin.math.Vec2f;

/**
 * Makes a few shapes, subtracts one from another and checks containment.
 * Run after the build: java -cp target/classes examples/Example.java
 */
public class Example {
	public static void main(String[] args) {
		Rectangle board = new Rectangle(0, 0, 10, 10);
		Rectangle hole = new Rectangle(2, 2, 4, 4);
		System.out.println(board + " minus " + hole + ":");
		for (Rectangle piece : board.subtract(hole))
			System.out.println("  " + piece);

		Polygon roof = new Polygon(new Vec2f(0, 0), new Vec2f(10, 0), new Vec2f(5, 5));
		// roof.subtract(hole) runs twice, once for this count and once for the loop below.
		System.out.println("roof minus hole gives " + roof.subtract(hole).length + " shape(s):");
		for (Shape piece : roof.subtract(hole))
			System.out.println("  " + piece.vertices);

		System.out.println("board contains hole: " + board.contains(hole));
		System.out.println("hole contains board: " + hole.contains(board));
		System.out.println("roof contains (5, 1): " + roof.contains(new Vec2f(5, 1)));
	}
}
