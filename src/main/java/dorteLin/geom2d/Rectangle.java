/*
 * Models an axis-aligned rectangle whose x, y, width and height fields are kept in step with
 * Shape's extremes, center and four vertices. The vertices are stored in the order (x,y), (x+w,y),
 * (x+w,y+h), (x,y+h). The setters shift these values by a difference instead of rebuilding them,
 * so setWidth and setHeight depend on that index order. carve splits the rectangle around another
 * one into at most four pieces. parse reads back the text that toString writes.
 */
package dorteLin.geom2d;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import dorteLin.math.Vec2f;
import dorteLin.math.Vec4f;

public class Rectangle extends Shape {
  
  public float x, y, width, height;
  
  public Rectangle(){ this(0, 0, 0, 0); }
  
  public Rectangle(Vec2f pos, Vec2f size){ this(pos.x, pos.y, size.x, size.y); }
  
  public Rectangle(Vec4f bounds){ this(bounds.x, bounds.y, bounds.z, bounds.w); }
  
  public Rectangle(float x, float y, float width, float height){
    super();
    // A negative size is normalised by moving the origin; for example, x=10 with width=−4 becomes
    // x=6 with width=4.
    if(width<0){
      x += width;
      width = -width;
    }
    if(height<0){
      y += height;
      height = -height;
    }
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    vertices.add(new Vec2f(x, y));
    vertices.add(new Vec2f(x+width, y));
    vertices.add(new Vec2f(x+width, y+height));
    vertices.add(new Vec2f(x, y+height));
    init();
  }
  
  @Override
  public boolean contains(float x, float y){
    // The test is inclusive, so points on the edges are contained.
    if(this.minX <= x && this.maxX >= x)
      if(this.minY <= y && this.maxY >= y)
         return true;
    return false;
  }

  @Override
  public boolean contains(Shape other) {
    if(this.minX <= other.minX && this.maxX >= other.maxX)
      if(this.minY <= other.minY && this.maxY >= other.maxY)
         return true;
    return false;
  }
  
  @Override
  public boolean intersects(Rectangle other) {
    // Rectangles that share only an edge or a corner still count as intersecting.
    if(minX > other.maxX || minY > other.maxY || maxX < other.minX || maxY < other.minY)
      return false;
    return true;
  }
  
  public void set(Rectangle other){
    setBounds(other.getBounds());
  }
  
  public void setBounds(Vec2f pos, Vec2f size){
    setBounds(pos.x, pos.y, size.x, size.y);
  }
  
  public void setBounds(Vec4f bounds){
    setBounds(bounds.x, bounds.y, bounds.z, bounds.w);
  }
  
  public void setBounds(float x, float y, float width, float height){
    // The position is set first, so a negative size is then measured from the new x and y.
    setPos(x, y);
    setSize(width, height);
  }
  
  public void setPos(Vec2f pos) { setPos(pos.x, pos.y); }
  
  public void setPos(float x, float y){
    setX(x);
    setY(y);
  }
  
  public void setX(float x){
    // The width is kept; the bounds, center and every vertex move by the same difference.
    float diff = x - this.x;
    this.x = x;
    this.minX = x;
    this.maxX = x + width;
    this.center.x += diff;
    for(Vec2f vec : vertices)
      vec.x += diff;
  }
  
  public void setY(float y){
    float diff = y - this.y;
    this.y = y;
    this.minY = y;
    this.maxY = y + height;
    this.center.y += diff;
    for(Vec2f vec : vertices)
      vec.y += diff;
  }
  
  public void setCenter(Vec2f center) { 
    setCenterX(center.x); 
    setCenterY(center.y);
  }
  
  public void setCenterX(float cx){
    // This shifts x, the bounds and the vertices, so width and height stay as they were.
    float diff = cx - center.x;
    center.x = cx;
    x += diff;
    minX += diff;
    maxX += diff;
    for(Vec2f v : vertices)
      v.x += diff;
  }
  
  public void setCenterY(float cy){
    float diff = cy - center.y;
    center.y = cy;
    y += diff;
    minY += diff;
    maxY += diff;
    for(Vec2f v : vertices)
      v.y += diff;
  }
  
  public void setSize(Vec2f size) {
    setSize(size.x, size.y);
  }
  
  public void setSize(float width, float height){
    setWidth(width);
    setHeight(height);
  }
  
  public void setWidth(float width){
    // A negative width keeps the right edge fixed and flips the rectangle leftward. For example,
    // x=5, width=2, setWidth(−3) gives x=2, width=3, and the right edge stays at 5.
    if(width < 0){
      setX(x + width);
      width = -width;
    }
    float diff = width - this.width;
    this.width = width;
    this.maxX += diff;
    findCenter();
    // Indices 1 and 2 are the right-hand vertices in the constructor's order.
    for(int i=1; i<3; i++)
      vertices.get(i).x += diff;
  }
  
  public void setHeight(float height){
    if(height < 0){
      setY(y + height);
      height = -height;
    }
    float diff = height - this.height;
    this.height = height;
    this.maxY += diff;
    findCenter();
    // Indices 2 and 3 are the vertices on the y+height side.
    for(int i=2; i<4; i++)
      vertices.get(i).y += diff;
  }
  
  public void setMaxX(float maxX) {
    float diff = maxX - this.maxX;
    // The rectangle moves so that its right edge lands on maxX, with the width unchanged.
    this.x = maxX - this.width;
    this.minX = maxX - this.width;
    this.maxX = maxX;
    this.center.x += diff;
    for(Vec2f vec : vertices)
      vec.x += diff;
  }
  
  public void setMaxY(float maxY) {
    float diff = maxY - this.maxY;
    this.y = maxY - this.height;
    this.minY = maxY - this.height;
    this.maxY = maxY;
    this.center.y += diff;
    for(Vec2f vec : vertices)
      vec.y += diff;
  }
  
  public Vec2f getPos() { return new Vec2f(x, y); }
  
  public Vec2f getSize() { return new Vec2f(width, height); }
  
  public Vec4f getBounds() { return new Vec4f(x, y, width, height); }
  
  public Rectangle[] subtract(Rectangle r) {
    return this.carve(r);
  }
  
  /**
   * Returns the parts of this rectangle that are not covered by the given one.
   */
  public Rectangle[] carve(Rectangle r){
    // With no overlap, the result holds this instance itself, not a copy.
    if(!this.intersects(r))
      return new Rectangle[]{ this };
    List<Rectangle> rects = new LinkedList<>();
    // h is the height of the band that r covers within this rectangle. For this=(0,0,10,10) and
    // r=(2,3,4,4), h = 10 − 3 − 3 = 4. The pieces are then top (0,0,10,3), left (0,3,2,4), right
    // (6,3,4,4) and bottom (0,7,10,3).
    float h = height;
    h -= Math.max(0, r.y - y);
    h -= Math.max(0, maxY - r.maxY);
    rects.add( new Rectangle(x, y, width, Math.max(0, r.y - y)) );
    rects.add( new Rectangle(x, rects.get(0).maxY, Math.max(0, r.x - x), h) );
    rects.add( new Rectangle(r.maxX, rects.get(0).maxY, Math.max(0, maxX - r.maxX), h) );
    // The bottom piece starts at the left piece's maxY, which is the bottom of the band even when
    // the left piece has zero width.
    rects.add( new Rectangle(x, rects.get(1).maxY, width, maxY - rects.get(1).maxY) );
    for(Iterator<Rectangle> it = rects.iterator(); it.hasNext(); ){
      Rectangle rct = it.next();
      // Drops the empty pieces left where r reaches or passes an edge of this rectangle.
      if(rct.width <= 0 || rct.height <= 0)
        it.remove();
    }
    return rects.toArray(new Rectangle[rects.size()]);
  }
  
  @Override
  protected void checkConvex(){ convex = true; }
  
  @Override
  protected void findExtremes() { 
    minX = x; 
    minY = y;
    maxX = x + width;
    maxY = y + height;
  }
  
  @Override
  protected void findCenter() {
    center.set(x + width*0.5f, y + height*0.5f);
  }
  
  @Override
  public boolean equals(Object o){
    if(!(o instanceof Rectangle))
      return false;
    Rectangle r = (Rectangle)o;
    // Comparing the corner and far extremes matches rectangles with the same position and size.
    if(r.x == this.x && r.y == this.y && r.maxX == this.maxX && r.maxY == this.maxY)
      return true;
    return false;
  }
  
  @Override
  public String toString(){ 
    // The output looks like "[Rectangle x=1.0; y=2.0; width=3.0; height=4.0;]", which is the form
    // that parse reads.
    return new StringBuilder("[Rectangle x=").append(x).append("; y=")
        .append(y).append("; width=").append(width).append("; height=")
        .append(height).append(";]").toString();
  }
  
  /**
   * Parses a string returned by the toString method into a rectangle instance.
   * @param str
   * @return the parsed Rectangle
   */
  public static Rectangle parse(String str){
    str = str.trim();
    // Text without the prefix yields null rather than a rectangle.
    if(!str.startsWith("[Rectangle"))
      return null;
    float x = 0, y = 0, width = 0, height = 0;
    String s = "";
    try{
      // Each value is the text from after its key to the next ';'. A field that fails to parse
      // prints its stack trace and stays 0, and the next field is still read.
      s = str.substring(str.indexOf("x=")+2 , str.indexOf(";", str.indexOf("x")));
      x = (float)Double.parseDouble(s);
    } catch(Exception | Error e){ e.printStackTrace(); }
    try{
      s = str.substring(str.indexOf("y=")+2 , str.indexOf(";", str.indexOf("y")));
      y = (float)Double.parseDouble(s);
    } catch(Exception | Error e){ e.printStackTrace(); }
    try{
      s = str.substring(str.indexOf("width=")+6 , str.indexOf(";", str.indexOf("width")));
      width = (float)Double.parseDouble(s);
    } catch(Exception | Error e){ e.printStackTrace(); }
    try{
      s = str.substring(str.indexOf("height=")+7 , str.indexOf(";", str.indexOf("height")));
      height = (float)Double.parseDouble(s);
    } catch(Exception | Error e){ e.printStackTrace(); }
    // A negative width or height read here is normalised by the constructor.
    return new Rectangle(x, y, width, height);
  }

}
