package dorteLin.geom2d;

import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import dorteLin.math.FastMath;
import dorteLin.math.Vec2f;
import dorteLin.math.Vec4f;

/**
 * Constructs a cyclic graph with the {@link Node} class from the given
 * coordinates and creates a set of {@link Line}s. These are used to build
 * {@link Shape}s.
 */
public class ShapeGraph
{

	/** Every node of the graph. */
	public List<Node> nodes;

	/**
	 * Empty graph with no nodes.
	 */
	public ShapeGraph() {
		this.nodes = new ArrayList<>();
	}

	public ShapeGraph(Shape shape) {
		this(shape.vertices);
	}

	public ShapeGraph(Area area)
	{
		this.nodes = new ArrayList<>();
		float[] tmp = new float[6];

		List<Vec2f> list = new ArrayList<>();
		PathIterator it = area.getPathIterator(null);
		while (!it.isDone())
		{
			int type = it.currentSegment(tmp);
			Vec2f vertex = new Vec2f(tmp[0], tmp[1]);

			if (type == PathIterator.SEG_CLOSE)
			{
				// The cycle is linked from the last point backwards, so right walks the path in
				// reverse order.
				Node startNode = new Node(list.get(list.size() - 1));
				// A single point links to itself so that walking the cycle ends.
				if (list.size() == 1)
				{
					startNode.left = startNode;
					startNode.right = startNode;
				}
				nodes.add(startNode);
				Node n;
				Node last = startNode;
				for (int i = list.size() - 2; i >= 0; i--)	{
					Vec2f v = list.get(i);
					n = new Node(v, last, null);
					last.right = n;
					if (i == 0) {
						n.right = startNode;
						startNode.left = n;
					}

					nodes.add(n);
					last = n;
				}
			} else if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO)
			{
				// Cycle start
				if (type == PathIterator.SEG_MOVETO && !list.isEmpty())
				{
					list.clear();
				}

				if (!list.contains(vertex))
				{
					list.add(vertex);
				}
			} else
			{
				System.out.println("dorteLin.geom2d.ShapeGraph: Can't handle current segment with type=" + type);
			}
			it.next();
		}
	}

	/**
	 * Links the vertices as one ring in list order, right going forward; the positions are copied.
	 * Throws on an empty list.
	 */
	public ShapeGraph(List<Vec2f> vertices)
	{
		this.nodes = new ArrayList<>();
		Node startNode = new Node(vertices.get(0).copy());
		if (vertices.size() == 1)
		{
			startNode.left = startNode;
			startNode.right = startNode;
		}
		nodes.add(startNode);
		Node last = startNode;
		int size = vertices.size();
		for (int i = 1; i < size; i++)
		{
			Node n = new Node(vertices.get(i).copy(), last, null);
			last.right = n;
			nodes.add(n);
			last = n;

			// The last node closes the ring back to the first.
			if (i == size - 1)
			{
				n.right = startNode;
				startNode.left = n;
			}
		}
	}

	/**
	 * Returns sub graphs (circular) so for multiple sub regions.
	 */
	public ShapeGraph[] getSubGraphs()
	{
		List<List<Node>> cycles = getCycles();
		ShapeGraph[] graphs = new ShapeGraph[cycles.size()];

		for (int i = 0; i < cycles.size(); i++)
		{
			List<Node> cycle = cycles.get(i);
			List<Vec2f> vertices = new ArrayList<>(cycle.size());
			for (Node node : cycle)
			{
				vertices.add(node.v);
			}

			graphs[i] = new ShapeGraph(vertices);
		}

		return graphs;
	}

	/**
	 * Returns singular sub cycles (=nodes) e.g. for multiple sub regions.
	 */
	public List<List<Node>> getCycles()
	{
		// Each pass removes every node of one ring, so every ring is listed once.
		List<Node> tmp = new ArrayList<>(nodes.size());
		tmp.addAll(nodes);

		List<List<Node>> cycles = new ArrayList<>();
		while (!tmp.isEmpty())
		{
			Node n = tmp.get(0);
			List<Node> nl = n.getCycle();
			tmp.removeAll(nl);

			cycles.add(nl);
		}

		return cycles;
	}

	/**
	 * Returns singular sub cycles (=vertices) e.g. for multiple sub regions.
	 */
	public List<List<Vec2f>> getVertexCycles()
	{
		List<Node> tmp = new ArrayList<>(nodes.size());
		tmp.addAll(nodes);

		List<List<Vec2f>> cycles = new ArrayList<>();
		while (!tmp.isEmpty())
		{
			Node n = tmp.get(0);
			List<Node> nl = n.getCycle();
			tmp.removeAll(nl);

			List<Vec2f> vl = new ArrayList<>(nl.size());
			for (Node n0 : nl)
			{
				vl.add(n0.v);
			}

			cycles.add(vl);
		}

		return cycles;
	}

	protected List<Edge> getEdges(List<Node> cycle)
	{
		List<Edge> edges = new ArrayList<>();

		// Fewer than two nodes give no edges; otherwise the first edge appears twice, as in
		// ShapeBuilder.getEdgeLines.
		if (cycle.size() < 2) return edges;

		Node first = cycle.get(0);
		edges.add(new Edge(first, cycle.get(1)));

		if (cycle.size() > 1)
		{
			Node last = first;

			int size = cycle.size();
			for (int i = 1; i < size; i++)
			{
				edges.add(new Edge(last, cycle.get(i)));
				last = cycle.get(i);
			}

			edges.add(new Edge(cycle.get(cycle.size() - 1), first));
		}

		return edges;
	}

	/**
	 * Collects all edges in the graph and returns it in an array.
	 */
	public Edge[] getEdges()
	{
		List<Edge> edges = new ArrayList<>();

		List<List<Node>> cycles = getCycles();

		for (List<Node> cycle : cycles)
		{
			edges.addAll(getEdges(cycle));
		}

		return edges.toArray(new Edge[edges.size()]);
	}

	public Line[] getEdgeLines()
	{
		Edge[] edges = getEdges();
		Line[] lines = new Line[edges.length];

		for (int i = 0; i < edges.length; i++)
			lines[i] = edges[i].line;

		return lines;
	}

	/**
	 * Returns a shape array, which is build by the
	 * {@link ShapeBuilder#getShapes(List)} method. 
	 */
	public Shape[] getShapes()
	{
		List<List<Vec2f>> cycles = getVertexCycles();
		List<Shape> shapes = ShapeBuilder.getShapes(cycles);

		return shapes.toArray(new Shape[shapes.size()]);
	}

	/**
	 * Returns all shapes of this graph by the internal
	 * {@link ShapeBuilder#getShapesSlow(ShapeGraph)} method.
	 * 
	 * Note: This is the slow version of shape-construction.
	 */
	public Shape[] getShapesSlow() {
		return getShapesSlow(true);
	}

	/**
	 * Returns all shapes of this graph by the internal
	 * {@link ShapeBuilder#getShapesSlow(ShapeGraph)} method.
	 * 
	 * Note: This is the slow version of shape-construction. 
	 * 
	 * @param checkSingular Set true to check for multiple independent cycles.
	 */
	public Shape[] getShapesSlow(boolean checkSingular) {
		List<Shape> shapes = new ArrayList<>();

		// With checkSingular the graph is split per ring first, since the slow builder expects one
		// region.
		for (ShapeGraph graph : (checkSingular ? getSubGraphs() : new ShapeGraph[] {
				this })){
			shapes.addAll(ShapeBuilder.getShapesSlow(graph));
		}

		return shapes.toArray(new Shape[shapes.size()]);
	}

	protected List<Triangle> getTriangles(List<Vec2f> cycle)
	{
		List<Triangle> triangles = new ArrayList<>();
		Line[] edges = ShapeBuilder.getEdgeLines(cycle);

		// Ear clipping: cuts one convex ear per pass that has an inside chord. Loops without end
		// if no ear is found.
		while (cycle.size() > 2)
		{
			int size = cycle.size();
			for (int i = -2; i < size; i++)
			{
				int startInd = Math.floorMod(i, size);
				int ind = Math.floorMod(i + 1, size);
				int endInd = Math.floorMod(i + 2, size);
				Vec2f start = cycle.get(startInd);
				Vec2f end = cycle.get(endInd);
				Vec2f v = cycle.get(ind);

				// Check for convex corner. If so, it's safe to construct a
				// shape by abroad search.
				if (((double) end.x - start.x) * ((double) v.y - start.y) <= ((double) end.y - start.y) * ((double) v.x - start.x))
				{
					boolean containsLineCenter = Shape.contains(((double) start.x + end.x) / 2.0, ((double) start.y + end.y) / 2.0, edges);
					if (!Shape.innerIntersection(start, end, edges) && containsLineCenter)
					{
						cycle.remove(ind);
						triangles.add(new Triangle(start, v, end, true));

						break;
					}
				}
			}
		}

		return triangles;
	}

	/**
	 * Generates and returns triangulated shapes.
	 */
	public Triangle[] getTriangles()
	{
		List<Triangle> triangles = new ArrayList<>();
		List<List<Vec2f>> cycles = getVertexCycles();

		for (List<Vec2f> cycle : cycles)
		{
			triangles.addAll(getTriangles(cycle));
		}

		return triangles.toArray(new Triangle[triangles.size()]);
	}

	/**
	 * Takes the area of other out of this graph; its nodes become the cycles of what is left.
	 */
	public void subtract(ShapeGraph other)
	{
		Area area = getArea();
		area.subtract(other.getArea());
		nodes = new ShapeGraph(area).nodes;
	}

	/**
	 * Returns the area inside this graph's cycles; a cycle inside another makes a hole.
	 */
	private Area getArea()
	{
		Path2D path = new Path2D.Float(Path2D.WIND_EVEN_ODD);
		for (List<Vec2f> cycle : getVertexCycles())
		{
			path.moveTo(cycle.get(0).x, cycle.get(0).y);
			for (int i = 1; i < cycle.size(); i++)
				path.lineTo(cycle.get(i).x, cycle.get(i).y);
			path.closePath();
		}
		return new Area(path);
	}

	/**
	 * Rotates this shape graph the given angle in rad cw.
	 * 
	 * @param radians
	 */
	public void rotate(double radians)
	{
		rotate(getCenter(), radians);
	}

	/**
	 * Rotates the shape around the given center with given angle in rad cw.
	 * 
	 * @param center
	 * @param radians
	 */
	public void rotate(Vec2f center, double radians)
	{
		// The angle is brought into 0 to 2 pi before use.
		radians = FastMath.normalizeCircular(radians, 0, Math.PI*2);

		for (Node node : nodes)
		{
			Vec2f v = node.v;
			// Each point is turned by moving its polar angle around the center and keeping its
			// distance.
			double rad = Math.atan2(v.y - center.y, v.x - center.x);
			rad += radians;
			double sin = Math.sin(rad);
			double cos = Math.cos(rad);
			double dist = Math.sqrt((v.x - center.x) * (v.x - center.x) + (v.y - center.y) * (v.y - center.y));
			v.set((float) (center.x + dist * cos), (float) (center.y + dist * sin));
		}
	}

	/**
	 * Scales this shape graph with the given factor.
	 * 
	 * @param scale
	 */
	public void scale(float scale)
	{
		scale(getCenter(), new Vec2f(scale, scale));
	}

	/**
	 * Scales this shape graph with the given factor around the given center.
	 * 
	 * @param center
	 * @param scale
	 */
	public void scale(Vec2f center, Vec2f scale)
	{
		for (Node node : nodes)
		{
			Vec2f v = node.v;
			double rad = Math.atan2(v.y - center.y, v.x - center.x);
			double sin = Math.sin(rad);
			double cos = Math.cos(rad);
			double dist = Math.sqrt((v.x - center.x) * (v.x - center.x) + (v.y - center.y) * (v.y - center.y));
			// Radius times cos and sin equals the offset, so this scales x and y offsets by
			// scale.x and scale.y.
			v.set((float) (center.x + dist * scale.x * cos), (float) (center.y + dist * scale.y * sin));
		}
	}

	/**
	 * Moves this shape graph by the given vector.
	 * 
	 * @param diff
	 */
	public void move(Vec2f diff) {
		for (Node node : nodes) {
			// Moves the stored vectors in place, so anyone else holding them sees the change.
			node.v.add(diff);
		}
	}

	/**
	 * Checks if this shape graph is singular (no holes or multiple shapes).
	 */
	public boolean isSingular() {
		// Singular when the first node's ring holds every node; an empty graph counts as singular.
		return nodes.isEmpty() || nodes.get(0).getCycle().size() == nodes.size();
	}

	/**
	 * Returns a {@link Vec4f} containing the extremes of this shape graph.
	 * The vectors components are (minX, minY, maxX, maxY).
	 */
	public Vec4f getExtremes() {
		// Starts inverted so the first node sets all four values; an empty graph keeps these
		// sentinels.
		Vec4f extremes = new Vec4f(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
		Vec2f v;
		for (Node n : nodes) {
			v = n.v;
			extremes.x = Math.min(v.x, extremes.x);
			extremes.y = Math.min(v.y, extremes.y);
			extremes.z = Math.max(v.x, extremes.z);
			extremes.w = Math.max(v.y, extremes.w);
		}

		return extremes;
	}

	/**
	 * Returns the center of the bounding box of all vertex positions.
	 */
	public Vec2f getCenter() {
		Vec4f extremes = getExtremes();
		return new Vec2f((extremes.x + extremes.z) * 0.5f, (extremes.y + extremes.w) * 0.5f);
	}

	public static class Node
	{
		public Vec2f v;
		public Node left;
		public Node right;

		public Node(Vec2f v)
		{
			this(v, null, null);
		}

		public Node(Vec2f v, Node left, Node right)
		{
			this.v = v;
			this.left = left;
			this.right = right;
		}

		/**
		 * Collects and returns a subcycle of this graphNode that contains this
		 * {@link Node}. Cycle nodes are ordered cw.
		 * 
		 * @return List of cycle nodes in this graph.
		 */
		public List<Node> getCycle()
		{
			List<Node> cycle = new ArrayList<>();
			cycle.add(this);
			Node cur = this;
			// Stops at a null right link, giving an open chain rather than a cycle.
			while (cur.right != null && cur.right != this)
			{
				cur = cur.right;
				cycle.add(cur);
			}

			return cycle;
		}

		/**
		 * Collects and returns a subcycle of this graphNode that contains this
		 * {@link Node}. Cycle vertices are ordered cw.
		 * 
		 * @return List of cycle vertices in this graph.
		 */
		public List<Vec2f> getVertexCycle()
		{
			List<Vec2f> cycle = new ArrayList<>();
			cycle.add(v);
			Node cur = this;
			while (cur.right != null && cur.right != this)
			{
				cur = cur.right;
				cycle.add(cur.v);
			}

			return cycle;
		}

		@Override
		public String toString()
		{
			return v.toString();
		}
	}

	public static class Edge
	{
		public Node left;
		public Node right;

		public Line line;

		public Edge(Node left, Node right)
		{
			this.left = left;
			this.right = right;
			// The line is built from the current node positions and does not follow later changes
			// to them.
			this.line = new Line(left.v, right.v, true);
		}
	}
}
