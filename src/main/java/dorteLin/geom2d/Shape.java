package dorteLin.geom2d;

import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorteLin.math.FastMath;
import dorteLin.math.Vec2f;
import dorteLin.math.Vec3f;
import dorteLin.math.Vec4f;

/**
 * Abstract class representing geometric 2-dimensional shape.
 */
public abstract class Shape implements Serializable {
	private static final long serialVersionUID = 495829076644660669L;
	
	/** List of all the vertices of the shape. */
	public List<Vec2f> vertices;
	
	/** Temporary center of the shape calculated by {@link #init() init} method. Could be different from actual centroid! */
	public Vec2f center;
	
	/** Values of the extreme coordinates. */
	public float minX, minY, maxX, maxY;
	
	public boolean convex, convexCenterwise; //indicates if the shape is convex or at least convex from the center

	
	public Shape(){
		vertices = new ArrayList<>();
		center = new Vec2f();
		// Before init the bounds are deliberately unbounded, the inverse of the findExtremes
		// sentinels.
		minX = minY = -Float.MAX_VALUE; maxX = maxY = Float.MAX_VALUE;
		convex = convexCenterwise = false;
	}
	
	
	/**
	 * Call to initialize and preprocess the shape.
	 */
	public final void init(){
		init(true, true);
	}
	
	/**
	 * Same as {@link #init() init()} method, but gives more configuration options.
	 * @param sort sorts the vertices to prevent shape from weird edging, set it to false to disable auto sorting
	 * @param checkConvex checks if shape is either convex or at least convex from the center
	 */
	public final void init(boolean sort, boolean checkConvex){
		// The order matters. The center comes from the extremes, sorting uses the center, and the
		// convexity checks rely on the sorted order.
		findExtremes();
		findCenter();
		
		if(sort) sortVertices();
		
		if(checkConvex){
			checkConvex();
			// A convex shape is always convex from the center too, so that check is skipped.
			if(!convex) checkConvexCenterwise();
			else convexCenterwise = true;
		}
	}
	
	/**
	 * @return true if this shape fully contains the other shape
	 */
	public boolean contains(Shape other){
		return contains(other, false);
	}
	/**
	 * looked is false on the public path so the call first goes through the typed overloads, which
	 * subclasses may override. Those overloads call back with true, which ends the dispatch and
	 * avoids endless recursion.
	 */
	private boolean contains(Shape other, boolean looked){
		if(!looked){
			return overloadedContains(other);
		}
		if(!containsAllVertices(other)) return false;
		// Vertices alone settle containment only for a convex container. Otherwise a concave notch
		// could cut into other, which shows up as one of this shape's vertices lying inside other.
		return convex || !containsAnyVertices(other);
	}
	
	/**
	 * Calculates all vertices of target contained within this.
	 * @param target
	 * @return list containing vertices contained within this
	 */
	public List<Vec2f> containedVerticesList(Shape target){
		List<Vec2f> list = new ArrayList<>();
		for(Vec2f v : target.vertices){
			if(contains(v)) list.add(v.copy());
		}
		return list;
	}
	
	/**
	 * Calculates all vertices of target contained within this.
	 * @param target
	 * @return array with contained vertices
	 */
	public Vec2f[] containedVertices(Shape target){
		List<Vec2f> list = containedVerticesList(target);
		return list.toArray(new Vec2f[list.size()]);
	}
	
	/**
	 * Calculates how many vertices of target are contained within this.
	 * @param target
	 * @return number of contained vertices
	 */
	public int containedVerticesNum(Shape target){
		int num = 0;
		for(Vec2f v : target.vertices){
			if(contains(v)) num++;
		}
		return num;
	}
	
	/**
	 * @param test shape to be checked
	 * @return true if this shape contains the test shape's vertices
	 */
	public boolean containsAllVertices(Shape test){
		for(Vec2f v : test.vertices){
			if(!contains(v)) return false;
		}
		return true;
	}
	
	/**
	 * @param test shape to be checked
	 * @return true if any of this shape's vertices is contained in the test shape
	 */
	public boolean containsAnyVertices(Shape test){
		for(Vec2f v : vertices){
			if(test.contains(v)) return true;
		}
		return false;
	}
	
	/**
	 * @param vertex point to be checked
	 * @return true if the point is either inside or on the border of the shape
	 */
	public boolean contains(Vec2f vertex){
		// Points on an edge count as inside, and for a shape with no vertices only the exact
		// center matches.
		return contains(vertex.x, vertex.y);
	}

	/**
	 * @param x vertex's x coordinate
	 * @param y vertex's y coordinate
	 * @return true if the point is either inside or on the border of the shape
	 */
	public boolean contains(float x, float y){
		if(vertices.size() < 1){
			if(center.x == x && center.y == y) return true;
			else return false;
		}
		if(convex){
			Vec2f v0 = vertices.get(vertices.size()-1);
			for(Vec2f v1 : vertices){
				// Cross product test: the point must not lie strictly right of any edge when
				// walking the vertices in order. Edges wrap from the last vertex to the first, and
				// a point exactly on an edge passes because the comparison is strict.
				if((v1.x - v0.x) * (y - v0.y) < (v1.y - v0.y) * (x - v0.x)) return false;
				v0 = v1;
			}
			return true;
		}
		else{ //code used for testing non-convex shapes
			boolean result = false;
			Vec2f oldV, newV, v1, v2;
			oldV = vertices.get(vertices.size()-1);
			for(int i = 0; i < vertices.size(); i++) {
				newV = vertices.get(i);
				if(newV.x > oldV.x){
					v1 = oldV;
					v2 = newV;
				}
				else{
					v1 = newV;
					v2 = oldV;
				}
				// Even-odd ray casting. The half-open x test counts a vertex shared by two edges
				// only once, and the products are taken in double so large float coordinates keep
				// their precision.
				if ((newV.x < x) == (x <= oldV.x) && ((double)y-v1.y) * ((double)v2.x-v1.x) < ((double)v2.y-v1.y) * ((double)x-v1.x))
					result = !result;
				oldV = newV;
			}
			return result;
		}
	}
	
	/**
	 * @param other shape to be tested for intersecting
	 * @return true if this shape intersects the other shape
	 * @see #contains(Vec2f)
	 */
	public boolean intersects(Shape other){
		return intersects(other, false);
	}
	/**
	 * Same dispatch scheme as contains: false routes through the typed overloads, and true runs
	 * the generic test. Vertex containment both ways plus edge crossings covers shapes that
	 * overlap without sharing a vertex inside.
	 */
	private boolean intersects(Shape other, boolean looked){
		if(!looked){
			return overloadedIntersects(other);
		} //above just to make overloads optimal
		if(containsAnyVertices(other) || other.containsAnyVertices(this) || edgesIntersect(other)) return true;
		return false;
	}
	
	/**
	 * @param other shape to be tested for edge intersection
	 * @return true if any of this shape's edges intersects any of the other shape's edges
	 */
	public boolean edgesIntersect(Shape other){
		Line[] lines0 = getEdges(false);
		Line[] lines1 = other.getEdges(false);
		for(Line l0 : lines0){
			for(Line l1 : lines1){
				if(l0.intersects(l1)) return true;
			}
		}
		return false;
	}
	
	/**
	 * @param other shape to be tested for edge intersection
	 * @return number of intersections of this shape's edges with the other shape's edges
	 */
	public int edgeIntersectionsNum(Shape other){
		Line[] lines0 = getEdges(false);
		Line[] lines1 = other.getEdges(false);
		int num = 0;
		for(Line l0 : lines0){
			for(Line l1 : lines1){
				if(l0.intersects(l1)) num++;
			}
		}
		return num;
	}
	
	/**
	 * @param other shape to be tested for edge intersection
	 * @return list of all points of this shape's edges intersections with the other shape's edges
	 */
	public List<Vec2f> edgeIntersectionsList(Shape other){
		Line[] lines0 = getEdges(false);
		Line[] lines1 = other.getEdges(false);
		List<Vec2f> list = new ArrayList<>();
		Vec2f temp = new Vec2f();
		for(Line l0 : lines0){
			for(Line l1 : lines1){
				if(l0.intersection(l1, true, temp)) list.add(temp.copy());
			}
		}
		return list;
	}
	
	/**
	 * @param other shape to be tested for edge intersection
	 * @return array of all points of this shape's edges intersections with the other shape's edges
	 */
	public Vec2f[] edgeIntersections(Shape other){
		List<Vec2f> list = edgeIntersectionsList(other);
		return list.toArray(new Vec2f[list.size()]);
	}
	
	/**
	 * Moves every vertex of the shape to make its initial center equal to the given coordinates. Call {@link #init()} method for recalculating
	 * @param center
	 */
	public void setCenter(Vec2f center){
		setCenter(center.x, center.y);
	}
	
	/**
	 * Moves every vertex of the shape to make its initial center equal to the given coordinates. Call {@link #init()} method for recalculating
	 * @param x x coordinate of the given center
	 * @param y y coordinate of the given center
	 */
	public void setCenter(float x, float y){
		Vec2f diff = new Vec2f(x - center.x, y - center.y);
		center.set(x, y);
		for(Vec2f v : vertices){
			v.add(diff);
		}
		minX += diff.x;
		minY += diff.y;
		maxX += diff.x;
		maxY += diff.y;
	}
	
	/**
	 * Sorts the vertices so that they build almost none crossing edges.
	 */
	protected void sortVertices(){
		// With more than six vertices each angle is computed once and kept in z, instead of two
		// atan2 calls per comparison. Sorted coordinates are written back into the existing Vec2f
		// objects, so outside references keep their identity but see moved values.
		if(vertices.size() > 6){
			List<Vec3f> list = new ArrayList<>();
			for(Vec2f v : vertices) list.add(new Vec3f(v.x, v.y, FastMath.atan2(v.y-center.y, v.x-center.x)));
			Collections.sort(list, (Vec3f v1, Vec3f v2) -> {
				return Float.compare(v1.z, v2.z);
			});
			for(int i = 0; i < vertices.size(); i++) vertices.get(i).set(list.get(i).x, list.get(i).y);
		}
		else{
			// Vertices are ordered by ascending angle around the temporary center, from -pi to pi.
			Collections.sort(vertices, (Vec2f v1, Vec2f v2) -> {
				return Float.compare(FastMath.atan2(v1.y-center.y, v1.x-center.x), FastMath.atan2(v2.y-center.y, v2.x-center.x));
			});
		}
	}
	
	/**
	 * Searches for extreme values of vertices coordinates.
	 */
	protected void findExtremes(){
		// Sentinels: with no vertices min stays at MAX_VALUE and max at -MAX_VALUE, so findCenter
		// then gives (0, 0).
		minX = minY = Float.MAX_VALUE;
		maxX = maxY = -Float.MAX_VALUE;
		for(Vec2f v : vertices){
			minX = Math.min(minX, v.x);
			maxX = Math.max(maxX, v.x);
			minY = Math.min(minY, v.y);
			maxY = Math.max(maxY, v.y);
		}
	}
	
	/**
	 * Computes shape's temporary center.
	 */
	protected void findCenter(){
		center.set((minX+maxX)*0.5f, (minY+maxY)*0.5f);
	}
	
	/**
	 * Checks if this shape is convex.
	 */
	protected void checkConvex(){
		// Shapes with fewer than four vertices are treated as convex.
		if(vertices.size() < 4){
			convex = true;
			return;
		}
		// Starting with the last two vertices makes the walk wrap around and test every corner
		// once, including the corners at the first two vertices.
		Vec2f v0 = vertices.get(vertices.size()-2), v1 = vertices.get(vertices.size()-1);
		for(Vec2f v2 : vertices){
			if((v2.x - v0.x) * (v1.y - v0.y) > (v2.y - v0.y) * (v1.x - v0.x)){
				convex = false;
				return;
			}
			v0 = v1;
			v1 = v2;
		}
		convex = true;
	}
	
	/**
	 * Checks if this shape is at least convex from the temporary center.
	 */
	protected void checkConvexCenterwise(){
		// A ray from the center to each vertex may touch edges only at their endpoints. Any
		// crossing inside an edge means some part of the shape is hidden from the center.
		Line[] edges = getEdges(false);
		Line l;
		Vec2f intersection = new Vec2f();
		for(Vec2f v : vertices){
			l = new Line(center, v, false);
			for(Line e : edges){
				if(!l.intersection(e, true, intersection)) continue; //if no intersection continue
				if(intersection.equals(e.vertices.get(0)) || intersection.equals(e.vertices.get(1))) continue; //if at the edge or vertex continue
				convexCenterwise = false;
				return;
			}
		}
		convexCenterwise = true;
	}
	
	
	/**
	 * @return coordinates of the bounding box's edges
	 */
	public Vec4f getExtremes(){
		return new Vec4f(minX, minY, maxX, maxY);
	}
	
	/**
	 * @see #getEdges(boolean copyVerts)
	 */
	public Line[] getEdges(){
		return getEdges(true);
	}
	
	/**
	 * @param copyVerts decides if newly created line contains (independent) copies or the pointers of the vertices
	 * @return array of the shapes edges
	 */
	protected Line[] getEdges(boolean copyVerts){
		if(vertices.size() < 1) return new Line[0];
		// One vertex gives a single line from the vertex to itself, since 1 % 1 is 0. Two vertices
		// give one edge, not two opposite ones.
		if(vertices.size() <= 2) return new Line[]{new Line(vertices.get(0), vertices.get(1 % vertices.size()), copyVerts)};
		
		Line[] lines = new Line[vertices.size()];
		Vec2f v0 = vertices.get(0);
		for(int i = 1; i < vertices.size(); i++){
			Vec2f v1 = vertices.get(i);
			lines[i-1] = new Line(v0, v1, copyVerts);
			v0 = v1;
		}
		// Closing edge from the last vertex back to the first.
		lines[lines.length-1] = new Line(v0, vertices.get(0), copyVerts);
		return lines;
	}
	
	
	/**
	 * Subtracts the target shape from this one and returns the resulting shapes as the array
	 * @return array of the resulting shape(s)
	 */
	public Shape[] subtract(Shape target){
		return subtract(target, false);
	}
	protected Shape[] subtract(Shape target, boolean looked){
		// Nothing is left when target covers this. Two rectangles take their own subtract, and
		// looked stops that from coming back here.
		if(target.contains(this)) return new Shape[0];
		if(!looked && this instanceof Rectangle && target instanceof Rectangle) return ((Rectangle) this).subtract((Rectangle) target);
		if(!intersects(target)) return new Shape[]{this};
		Area a1 = this.getArea();
		Area a2 = target.getArea();
		
		// If target lies strictly inside, subtracting it would leave a ring with a hole. So this
		// area is split at a vertical line through target's center, and each half is subtracted
		// separately, giving shapes without holes.
		if(this.contains(target)){ //the most complicated case, area will be split into two parts by separate calculations for each side
			if(this.getExtremes().equals(target.getExtremes())) return new Shape[0]; //edge case, same shapes
			float wh, h;
			// As wide as this shape and twice as tall, plus a 200 margin, both half rectangles reach
			// past this shape's bounding box wherever target's center lies, so no part is lost.
			wh = Math.abs(maxX - minX) + 200;
			h = 2*Math.abs(maxY - minY) + 200;
			Rectangle2D.Float lRect = new Rectangle2D.Float(target.center.x - wh, target.center.y - 0.5f*h, wh, h);
			Rectangle2D.Float rRect = new Rectangle2D.Float(target.center.x, target.center.y - 0.5f*h, wh, h);
			// left reuses a1 directly and right is a clone, so the two halves are cut
			// independently.
			Area left = a1, right = (Area)a1.clone();
			left.subtract(new Area(rRect));
			right.subtract(new Area(lRect));
			left.subtract(a2);
			right.subtract(a2);
			List<Shape> leftShapes = ShapeBuilder.getShapes(left);
			List<Shape> rightShapes = ShapeBuilder.getShapes(right);
			Shape[] sh = new Shape[leftShapes.size() + rightShapes.size()];
			for(int i = 0; i < leftShapes.size(); i++) sh[i] = leftShapes.get(i);
			int k = leftShapes.size();
			for(int i = 0; i < rightShapes.size(); i++) sh[k+i] = rightShapes.get(i);
			
			return sh;
		}
		else{ //standard case, with the target shape cutting off some part of this one
			a1.subtract(a2);
			List<Shape> list = ShapeBuilder.getShapes(a1);
			
			return list.toArray(new Shape[list.size()]);
		}
	}

	
	public Triangle[] getTriangles(){
		return getTriangles(true);
	}
	/**
	 * Calculates triangles of the shape.
	 * @param checkUnions checks if triangles can be joined together
	 */
	public Triangle[] getTriangles(boolean checkUnions){
		if(vertices.size() < 3) return new Triangle[0];
		// Shapes convex neither way are triangulated through the graph. getGraph returns null for
		// those, so this path ends in an empty array.
		if(!convex && !convexCenterwise){
			ShapeGraph g = getGraph();
			if(g != null) return g.getTriangles();
			else return new Triangle[0];
		}
		
		List<Triangle> list = new ArrayList<>();
		List<Vec2f> store = new ArrayList<>(3);
		Triangle t = null, temp;
		// Convex shapes fan from the first vertex. Center-wise convex shapes fan from the center,
		// starting from the last vertex so the fan closes around the whole outline.
		if(!convex){
			store.add(center);
			store.add(vertices.get(vertices.size()-1));
		}
		for(Vec2f v : vertices){
			store.add(v);
			if(store.size() == 3){
				t = new Triangle(store, false);
				// Collinear triples would give zero-area triangles, so they are skipped.
				if(!t.verticesOnLine()){
					if(checkUnions && !list.isEmpty()){
						temp = t.join(list.get(list.size()-1));
						if(temp != null){
							t = temp;
							list.remove(list.size()-1);
						}
					}
					list.add(t);
				}
				store.remove(1); //drop the previous vertex, keep the fan origin
			}
		}
		// The first and last triangles share the fan origin and may merge too.
		if(checkUnions && list.size() > 2){
			t = list.get(0).join(list.get(list.size()-1));
			if(t != null){
				list.remove(list.size()-1);
				list.set(0, t);
			}
		}
		
		return list.toArray(new Triangle[list.size()]);
	}
	
	
	public boolean hasVertex(Vec2f vertex){
		return hasVertex(vertex.x, vertex.y);
	}
	public boolean hasVertex(float x, float y){
		for(Vec2f v : vertices){
			if(v.x == x && v.y == y) return true;
		}
		return false;
	}
	
	/**
	 * Removes vertices that are considered as identical (within the default error).
	 */
	public void removeDuplicateVertices(){
		Vec2f v;
		for(int i = 0; i < vertices.size(); i++){
			v = vertices.get(i);
			for(int j = 0; j < vertices.size(); j++){
				// After a removal, j steps back to re-test the shifted element, and i steps back
				// if the removed index came before it.
				if(i != j && v.equals(vertices.get(j))){
					vertices.remove(j);
					if(j < i) i--;
					j--;
				}
			}
		}
	}
	
	/**
	 * Creates graph usable for further calculation e.g. shortest path between two points.
	 * @return see description
	 */
	public ShapeGraph getGraph(){
		if((convex || convexCenterwise) && !vertices.isEmpty()){
			return new ShapeGraph(vertices);
		}
		return null;
	}
	
	
	/**
	 * @return java.awt.Area representing this shape
	 */
	public Area getArea(){
		// Needs at least one vertex, because vertices.get(0) throws on an empty list.
		Path2D path = new Path2D.Float(Path2D.WIND_NON_ZERO, vertices.size()+1);
		path.moveTo(vertices.get(0).x, vertices.get(0).y);
		for(int i = 1, s = vertices.size(); i < s; i++){
			Vec2f v = vertices.get(i);
			path.lineTo(v.x, v.y);
		}
		path.closePath();
		return new Area(path);
	}
	
	
	/**
	 * For internal use only.
	 */
	public static boolean innerIntersection(Vec2f a, Vec2f b, Line[] edges){
		Line l = new Line(a, b);
		Vec2f inter = new Vec2f();
		
		for(Line e : edges){
			if(l.intersection(e, true, inter)){
				// inter.x == inter.x is false only for NaN, so a NaN result is skipped along with
				// negative infinity.
				if(inter.x == inter.x && inter.x != Float.NEGATIVE_INFINITY){
					// Crossings at edges that touch a or b are endpoint contacts, not inner
					// crossings.
					if(!e.vertices.get(0).equals(a) && !e.vertices.get(1).equals(a)
							&& !e.vertices.get(0).equals(b) && !e.vertices.get(1).equals(b)){
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * For internal use only.
	 */
	public static boolean contains(float x, float y, Line[] edges){
		return contains((double)x, (double)y, edges);
	}
	/**
	 * For internal use only.
	 */
	public static boolean contains(double x, double y, Line[] edges){
		float maxX = -Float.MAX_VALUE;
		for(Line l : edges){
			for(Vec2f v : l.vertices){
				maxX = Math.max(maxX, v.x);
			}
		}
		// Horizontal ray from the point to the rightmost edge coordinate.
		Line l = new Line((float)x, (float)y, maxX, (float)y);
		List<Vec2f> inters = new ArrayList<>();
		Vec2f tmp = new Vec2f();
		boolean counted = false;
		int num = 0;
		for(Line e : edges){
			// A point on any edge counts as inside.
			if(e.contains(x, y)) return true;
			if(e.intersection(l, true, tmp)){
				counted = false;
				if(!inters.isEmpty()){
					for(Vec2f p : inters){
						// A crossing point equal to one already seen, such as a vertex shared by
						// two edges, is counted only once, so it does not flip the parity twice.
						if(tmp.equals(p)){
							counted = true;
							break;
						}
					}
				}
				if(!counted){
					num++;
					inters.add(tmp.copy());
				}
			}
		}
		if(num%2 == 1) return true;
		return false;
	}
	

	private boolean overloadedContains(Shape other){
		if(other instanceof Rectangle){
			return contains((Rectangle)other);
		}
		else if(other instanceof Circle){
			return contains((Circle)other);
		}
		else if(other instanceof Triangle){
			return contains((Triangle)other);
		}
		else if(other instanceof Line){
			return contains((Line)other);
		}
		else{
			return contains(other, true);
		}
	}
	public boolean contains(Rectangle other){
		return contains(other, true);
	}
	public boolean contains(Circle other){
		return contains(other, true);
	}
	public boolean contains(Triangle other){
		return contains(other, true);
	}
	public boolean contains(Line other){
		return contains(other, true);
	}
	private boolean overloadedIntersects(Shape other){
		if(other instanceof Rectangle){
			return intersects((Rectangle)other);
		}
		else if(other instanceof Circle){
			return intersects((Circle)other);
		}
		else if(other instanceof Triangle){
			return intersects((Triangle)other);
		}
		else if(other instanceof Line){
			return intersects((Line)other);
		}
		else{
			return intersects(other, true);
		}
	}
	public boolean intersects(Rectangle other){
		return intersects(other, true);
	}
	public boolean intersects(Circle other){
		return intersects(other, true);
	}
	public boolean intersects(Triangle other){
		return intersects(other, true);
	}
	public boolean intersects(Line other){
		return intersects(other, true);
	}
	
}
