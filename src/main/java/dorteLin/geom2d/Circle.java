/*
 * Models a circle by its center and radius, and approximates its outline with `resolution` evenly
 * spaced vertices on the rim. The point, circle-in-circle and overlap tests compare squared
 * distances with squared radii, so no square roots are taken. The bounds come straight from center
 * ± radius, and the center is never derived from the vertices.
 */
package dorteLin.geom2d;

import dorteLin.math.Vec2f;

public class Circle extends Shape {
  
  public static final int DEFAULT_RESOLUTION = 12;
  
  public float radius;
  public int resolution;
  
  public Circle(Vec2f center, float radius){
    this(center.x, center.y, radius);
  }
  
  public Circle(float centerX, float centerY, float radius){
    this(centerX, centerY, radius, DEFAULT_RESOLUTION);
  }
  
  public Circle(float centerX, float centerY, float radius, int resolution){
    super();
    // The center must be set before generateVertices, because every vertex is placed relative to
    // it.
    center.set(centerX, centerY);
    this.radius = radius;
    this.resolution = resolution;
    generateVertices();
    init();
  }
  
  @Override
  public boolean contains(float x, float y){
    // Boundary points count as inside. For example, with center (0,0) and radius 2, the point
    // (1,1) gives 2 <= 4, so it is inside.
    if((x-center.x)*(x-center.x) + (y-center.y)*(y-center.y) <= radius*radius)
      return true;
    return false;
  }
  
  public boolean contains(Circle other){
    // The other circle fits inside when the distance between the centers is at most the difference
    // of the radii. The radius check comes first so that the difference is non-negative before it
    // is squared.
    if(radius >= other.radius && (radius-other.radius)*(radius-other.radius) >= (other.center.x-this.center.x)*(other.center.x-this.center.x)+(other.center.y-this.center.y)*(other.center.y-this.center.y))
      return true;
    return false;
  }
  
  /**
   * Returns true if the given circle overlaps or touches this one.
   * @param other
   * @return
   */
  public boolean intersects(Circle other){
    // The test uses <=, so circles that touch at a single point count as intersecting.
    if((other.center.x-center.x)*(other.center.x-center.x) + (other.center.y-center.y)*(other.center.y-center.y) <= (radius+other.radius)*(radius+other.radius))
      return true;
    return false;
  }

  public void setRadius(float radius) {
    this.radius = radius;
    // Vertices and extremes are rebuilt from the new radius, with the center kept as it is.
    generateVertices();
    findExtremes();
  }
  
  protected void generateVertices(){
    vertices.clear();
    for(int i=0; i<resolution; i++){
      // The step is 2π/resolution. With 12 vertices that is 30°, and the first vertex sits at
      // angle 0, which is (center.x + radius, center.y).
      double angle = (Math.PI*2/resolution)*i;
      Vec2f v = new Vec2f();
      v.x = (float)(center.x + Math.cos(angle)*radius);
      v.y = (float)(center.y + Math.sin(angle)*radius);
      vertices.add(v);
    }
  }
  
  @Override
  protected void checkConvex(){ convex = true; }
  
  @Override
  protected void findExtremes() { 
    minX = center.x - radius;
    minY = center.y - radius;
    maxX = center.x + radius;
    maxY = center.y + radius;
  }
  
  @Override
  protected void findCenter() {}

}
