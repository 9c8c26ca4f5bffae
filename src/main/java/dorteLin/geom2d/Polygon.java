/*
 * Builds a polygon from a vertex list. The constructors copy the given vectors, and the add
 * methods can skip coordinates that are already present. Every constructor that takes vertices,
 * and every add, ends by calling init.
 */
package dorteLin.geom2d;

import java.util.List;

import dorteLin.math.Vec2f;

public class Polygon extends Shape {
  
  /**
   * When true, the add methods skip any vertex that hasVertex reports as already present.
   */
  public boolean checkForDuplicates = true;
  
  public Polygon(){ super(); }
  
  public Polygon(List<Vec2f> vertices){
    this();
    for(Vec2f v : vertices)
      this.vertices.add(v.copy());
    init();
  }
  
  public Polygon(Vec2f... vertices){
    this();
    for(Vec2f v : vertices)
      this.vertices.add(v.copy());
    init();
  }
  
  public void addVertex(Vec2f vertex){ addVertex(vertex.x, vertex.y); }
  
  public void addVertex(float x, float y){
    if(!checkForDuplicates || !hasVertex(x, y))
      vertices.add(new Vec2f(x, y));
    // init runs even when the vertex was skipped as a duplicate.
    init();
  }
  
  public void addVertices(Vec2f[] vertices) {
    for(Vec2f v : vertices)
      if(!checkForDuplicates || !hasVertex(v))
        this.vertices.add(v);
    init();
  }
  
  public Polygon setCheckForDuplicates(boolean value){
    checkForDuplicates = value;
    // Returns this so the call can be chained after construction.
    return this;
  }

}
