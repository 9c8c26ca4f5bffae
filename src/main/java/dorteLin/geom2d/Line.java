/*
 * Models a two-vertex line that is tested either as a bounded segment (limit true) or as an
 * unbounded line (limit false). intersection(Line, boolean, Vec2f) does all the intersection work,
 * and the other intersects and intersection overloads delegate to it. Its out-parameter reports
 * the meeting point, stays NaN when no single point applies, or is set to (-∞, +∞) for separate
 * parallel lines. parallel() depends on that (-∞, +∞) marker.
 */
package dorteLin.geom2d;

import dorteLin.math.Vec2d;
import dorteLin.math.Vec2f;

public class Line extends Shape {
  
  public static final float EPSILON = Float.MIN_NORMAL*2;
  
  /**
   * Copies the given vectors, so later changes to the caller's objects do not move this line.
   */
  public Line(Vec2f a, Vec2f b){ this(a, b, true); }
  
  /**
   * The vectors are freshly created here, so there is nothing to copy.
   */
  public Line(float x0, float y0, float x1, float y1){ this(new Vec2f(x0,y0), new Vec2f(x1,y1), false); }
  
  public Line(Vec2f a, Vec2f b, boolean copyVecs){
    super();
    vertices.add(copyVecs ? a.copy() : a);
    vertices.add(copyVecs ? b.copy() : b);
    init(false, true);
  }
  
  @Override
  public boolean contains(Shape other) { return containsAllVertices(other); }
  
  public boolean contains(float x, float y){ return contains((double)x, (double)y); }
  
  public boolean contains(double x, double y){
    Vec2d a = new Vec2d(vertices.get(0));
    Vec2d b = new Vec2d(vertices.get(1));
    // The cross product of (p − a) and (b − a) is zero only when p lies on the infinite line; the
    // bounding box then limits it to the segment. For example, a=(0,0), b=(2,2), p=(1,1) gives 1·2
    // − 1·2 = 0, and p is inside the box, so the result is true.
    if(Math.abs((x-a.x) * (b.y-a.y) - (y-a.y) * (b.x-a.x)) < EPSILON){
      if(x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY)
        return true;
    }
    return false;
  }
  
  /**
   * If the given line is parallel to this one and lies within its bounds.
   */
  public boolean contains(Line other){
    // A near-zero cross product of the two direction vectors means the lines are parallel. The
    // bounds check then requires the other line's box to lie within this one's.
    if(Math.abs(new Vec2f(vertices.get(1)).sub(vertices.get(0)).cross(new Vec2f(other.vertices.get(1)).sub(other.vertices.get(0)))) < EPSILON 
        && minX <= other.minX && maxX >= other.maxX && minY <= other.minY && maxY >= other.maxY)
      return true;
    return false;
  }
  
  @Override
  public boolean intersects(Line other){
    return intersection(other, true, null);
  }
  
  public boolean intersects(Line other, boolean limit){
    return intersection(other, limit, null);
  }
  
  /**
   * @param other - the line we are intersecting with.
   * @return the intersection point.
   */
  public Vec2f intersection(Line other){
    return intersection(other, true);
  }
  
  public Vec2f intersection(Line other, boolean limit){
    Vec2f res = new Vec2f();
    intersection(other, limit, res);
    return res;
  }
  
  /**
   * Uses reference to return value.
   */
  public boolean intersection(Line other, boolean limit, Vec2f result){
    // The result is reset so that no stale value survives the paths below that never write it.
    if(result != null) result.set(Float.NaN, Float.NaN);
    Vec2d start = new Vec2d(vertices.get(0));
    Vec2d end = new Vec2d(vertices.get(1));
    Vec2d otherStart = new Vec2d(other.vertices.get(0));
    Vec2d otherEnd = new Vec2d(other.vertices.get(1));
    Vec2d diff = new Vec2d(end).sub(start);
    Vec2d otherDiff = new Vec2d(otherEnd).sub(otherStart);
    double denom = diff.cross(otherDiff);
    // Collinear or parallel:
    if(Math.abs(denom) < Double.MIN_NORMAL*2){
      if(limit && result != null){
        // A shared endpoint gives a single point worth reporting, even though the lines are
        // collinear.
        if(start.equals(otherStart) || start.equals(otherEnd)){
          result.set(start);
          return true;
        } else if(end.equals(otherStart) || end.equals(otherEnd)){
          result.set(end);
          return true;
        }
      }
      // For segments, the overlap counts when either segment contains an endpoint of the other.
      boolean res = false;
      if(!limit){
        // For unbounded lines, a zero cross product of diff and (otherStart - start) means the
        // other start lies on this line, so the lines coincide, whatever their direction.
        res = Math.abs(diff.cross(otherStart.copy().sub(start))) < Double.MIN_NORMAL*2;
      }
      else
        res = other.containsAnyVertices(this) || this.containsAnyVertices(other);
      // (-∞, +∞) marks parallel lines that do not meet, and parallel() reads it. Lines that
      // coincide without a shared endpoint keep NaN.
      if(result != null && !res)
        result.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
      return res;
    }
    // ua is the position of the meeting point along this line and ub its position along the other
    // line. Values from 0 to 1 lie inside the respective segment.
    double ua = (otherDiff.x*(start.y-otherStart.y) - otherDiff.y*(start.x-otherStart.x));
    ua /= denom;
    double ub = (diff.x*(start.y-otherStart.y) - diff.y*(start.x-otherStart.x));
    ub /= denom;
    Vec2d meet = start.copy().add(diff.x * ua, diff.y * ua);
    if(result != null) result.set(meet);
    // Unbounded lines that are not parallel always meet, so they report true.
    return !limit || !(ua < 0 || ua > 1 || ub < 0 || ub > 1);
  }
  
  /**
   * Collinear lines return false, because the marker is written only for parallel lines that never
   * meet.
   */
  public boolean parallel(Line other){
    Vec2f vec = new Vec2f();
    this.intersection(other, false, vec);
    if(vec.x == Float.NEGATIVE_INFINITY && vec.y == Float.POSITIVE_INFINITY)
      return true;
    return false;
  }
  
  @Override
  public Line[] getEdges(boolean copyVerts) { return new Line[]{ new Line(vertices.get(0), vertices.get(1), copyVerts) }; }
  
  public String toString(){
    return new StringBuilder("Line[")
      .append(vertices.get(0).x).append(", ")
      .append(vertices.get(0).y).append(", ")
      .append(vertices.get(1).x).append(", ")
      .append(vertices.get(1).y).append("]").toString();
  }

}
