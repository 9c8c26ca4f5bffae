package dorteLin.geom2d;

import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import dorteLin.geom2d.ShapeGraph.Node;
import dorteLin.math.Vec2f;
import dorteLin.math.Vec4f;

public class ShapeBuilder
{

	/**
	 * Computes shapes for a given {@link Area}. The outer bounds of the area
	 * have to be connected in a cycle! Holes in the area can be modeled by a
	 * second cycle that runs in the opposite direction as the outer bounds.
	 * 
	 * @param area
	 */
	public static List<Shape> getShapes(Area area)
	{
		return getShapes(getVertexCycles(area));
	}

	/**
	 * Computes shapes for given cycles. The outer bounds of the area have to be
	 * connected in a cycle! Holes in the area can be modeled by a second cycle
	 * that runs in the opposite direction as the outer bounds.
	 * 
	 * @param cycles
	 */
	public static List<Shape> getShapes(List<List<Vec2f>> cycles)
	{
		List<Shape> shapes = new ArrayList<>();
		for (List<Vec2f> cycle : cycles)
		{
			shapes.addAll(getCycleShapes(cycle));
		}

		return shapes;
	}

	/**
	 * Constructs shapes from a single cycle. Also called mono-region. Holes are
	 * not supported! The cycle is extracted from the created shapegraph in
	 * cw-order.
	 * 
	 * It collects vertices for a single shape and splits the cycle into two
	 * after finding a shape.
	 * 
	 * @param cycle
	 */
	public static List<Shape> getCycleShapes(List<Vec2f> cycle)
	{
		List<Shape> shapes = new ArrayList<>();

		// Keep copy for a slow but safe backup in case of a problem.
		List<Vec2f> cpy = new ArrayList<>(cycle.size());
		cpy.addAll(cycle);

		List<Vec2f> store = new ArrayList<>();
		Line[] edges = getEdgeLines(cycle);

		/* Used to detect a non changing cycle size. */
		int lastSize = -1;

		// Stops when fewer than three vertices remain or when a pass removed nothing, so a cycle
		// with no ear left cannot loop forever.
		while (cycle.size() > 2 && lastSize != cycle.size())
		{
			lastSize = cycle.size();
			Vec2f start = null;
			Vec2f end = null;
			Vec2f scnd = null;
			Vec2f last = null;
			// Start shape construction if convex corner was found. We start on
			// this vertex to ensure that not counterclockwise detected shapes
			// cover large areas. So we discard them later on by our
			// containment test.
			int size = cycle.size();
			int endInd = 0;
			// Starting at -2 makes the first tested corner wrap around: for size 5 the first
			// triple is indices 3, 4, 0.
			for (int i = -2; i < size; i++)
			{
				int startInd = Math.floorMod(i, size);
				int ind = Math.floorMod(i + 1, size);
				endInd = Math.floorMod(i + 2, size);

				start = cycle.get(startInd);
				end = cycle.get(endInd);
				Vec2f v = cycle.get(ind);

				// Check for convex corner. If so, it's safe to construct a
				// shape by abroad search.
				if (((double) end.x - start.x) * ((double) v.y - start.y) <= ((double) end.y - start.y) * ((double) v.x - start.x))
				{
					// The midpoint test rejects a chord that runs outside the polygon even when it
					// crosses no edge.
					boolean containsLineCenter = Shape.contains(((double) start.x + end.x) / 2.0, ((double) start.y + end.y) / 2.0, edges);
					if (!Shape.innerIntersection(start, end, edges) && containsLineCenter)
					{
						// Removing the corner shifts later indices down by one, so endInd is moved
						// along with them.
						cycle.remove(ind);
						if (endInd > ind)
						{
							endInd = Math.floorMod(endInd - 1, cycle.size());
						}

						last = v;
						scnd = v;

						store.add(start);
						store.add(v);
						break;
					}
				}
			}

			// No corner qualified in a full pass, so the cycle size stays unchanged and the slow
			// fallback below runs.
			if (store.isEmpty()) break;

			// The shape grows past end one vertex at a time while each new corner keeps it convex
			// and the closing chord stays inside.
			int i = Math.floorMod(endInd + 1, cycle.size());
			while (last != null && !cycle.isEmpty())
			{
				Vec2f nend = cycle.get(i);
				if (nend.equals(start))
				{
					break;
				}

				// Check for counterclockwise corner to ensure valid stored
				// shape for later splitting.
				if (((double) nend.x - last.x) * ((double) end.y - last.y) <= ((double) nend.y - last.y) * ((double) end.x - last.x)
						&& ((double) scnd.x - nend.x) * ((double) start.y - nend.y) <= ((double) scnd.y - nend.y) * ((double) start.x - nend.x))
				{

					// Check for overlapping edges
					if (Shape.innerIntersection(start, nend, edges) || !Shape.contains(((double) start.x + nend.x) / 2.0, ((double) start.y + nend.y) / 2.0, edges))
					{

						break;
					}

					// The old end becomes an inner vertex of the shape and leaves the cycle; i is
					// moved down if it lay after it.
					cycle.remove(endInd);

					if (endInd < i)
					{
						i--;
					}

					store.add(end);

					last = end;
					end = nend;

					i = Math.floorMod(i + 1, cycle.size());

				} else
				{
					break;
				}
			}
			// The current end closes the shape; start stays in the cycle as one side of the split.
			store.add(end);

			if (store.size() == 3)
			{
				shapes.add(new Triangle(store, true));
			} else if (store.size() > 3)
			{
				shapes.add(new Polygon(store));
			}

			store.clear();
		}

		/*
		 * If cycle size didn't change in an iteration, something went wrong.
		 * Try to use a slow but safe shape construction method as a backup.
		 */
		if (cycle.size() == lastSize)
		{
			shapes.clear();
			shapes.addAll(getShapesSlow(new ShapeGraph(cpy)));
		}

		return shapes;
	}

	/**
	 * Slow algorithm. It splits the shapegraph into shapes by contracting
	 * horizontal edges that lay between adjacent nodes.
	 * 
	 * @param graph
	 */
	public static List<Shape> getShapesSlow(ShapeGraph graph)
	{
		List<Shape> shapes = new ArrayList<>();

		Vec4f extremes = graph.getExtremes();
		HashMap<Float, List<Node>> horizontalsTmp = new HashMap<>();

		for (Node n : graph.nodes)
		{
			Vec2f v = n.v;
			// Nodes are grouped by exact float y, so values differing by rounding fall into
			// separate rows.
			List<Node> nds = horizontalsTmp.get(v.y);
			if (nds == null)
			{
				nds = new ArrayList<>();
				horizontalsTmp.put(v.y, nds);
			}

			// Nodes whose neighbours both lie on the same row are skipped; only vertical turning
			// points are kept.
			if (n.left.v.y != v.y || n.right.v.y != v.y)
			{
				nds.add(n);

				// A local minimum or maximum is added twice so it can close one trapezoid and open
				// the next.
				if ((n.left.v.y > n.v.y && n.right.v.y > n.v.y) || (n.left.v.y < n.v.y && n.right.v.y < n.v.y))
				{
					nds.add(n);
				}
			}
		}

		List<List<Node>> horizontals = new ArrayList<>(horizontalsTmp.size());

		horizontals.addAll(horizontalsTmp.values());
		// Sort on y
		Collections.sort(horizontals, (l0, l1) -> {
			return Float.compare(l0.get(0).v.y, l1.get(0).v.y);
		});

		Line[] horizontalLines = new Line[horizontals.size()];

		for (int i = 0; i < horizontals.size(); i++)
		{
			List<Node> h = horizontals.get(i);
			if (!h.isEmpty())
			{
				// Each row becomes a line reaching 10 units past the bounding box, so it crosses
				// every edge at that height.
				horizontalLines[i] = new Line(extremes.x - 10, h.get(0).v.y, extremes.z + 10, h.get(0).v.y);
			}
		}

		ShapeGraph.Edge[] edges = graph.getEdges();
		Vec2f tmp = new Vec2f();

		for (int i = 0; i < horizontalLines.length; i++)
		{
			Line l = horizontalLines[i];
			List<Node> h = horizontals.get(i);
			for (ShapeGraph.Edge e : edges)
			{
				if (l.intersection(e.line, true, tmp))
				{
					// tmp.x == tmp.x is false only for NaN; NaN and negative infinity are skipped.
					if (tmp.x == tmp.x && tmp.x != Float.NEGATIVE_INFINITY)
					{
						boolean found = false;
						for (Node n : h)
						{
							// Crossings within 0.1 of an existing row node are treated as that
							// node to avoid duplicates.
							if (Math.abs(n.v.x - tmp.x) <= 0.1f && Math.abs(n.v.y - tmp.y) <= 0.1f)
							{
								found = true;
								break;
							}
						}

						if (!found) h.add(new Node(tmp.copy(), e.left, e.right));
					}
				}

			}

			Collections.sort(h, (n0, n1) -> {
				return Float.compare(n0.v.x, n1.v.x);
			});
		}

		List<Vec2f> store = new ArrayList<>(4);
		// Each pair of adjacent rows forms a band cut into trapezoids of up to two upper and two
		// lower points.
		for (int i = 0; i < horizontals.size() - 1; i++)
		{
			List<Node> upperH = horizontals.get(i);
			List<Node> lowerH = horizontals.get(i + 1);
			int u = 0;
			int l = 0;

			while (u < upperH.size() && l < lowerH.size())
			{
				for (int j = 0; j < 2 && u < upperH.size(); j++, u++)
				{
					Node n = upperH.get(u);
					// Only upper nodes with an edge going down into the band count; others are
					// skipped by undoing j.
					if (n.left.v.y > n.v.y || n.right.v.y > n.v.y)
					{
						store.add(n.v);
					} else
					{
						j--;
					}
				}

				for (int j = 0; j < 2 && l < lowerH.size(); j++, l++)
				{
					Node n = lowerH.get(l);
					if (n.left.v.y < n.v.y || n.right.v.y < n.v.y)
					{
						store.add(n.v);
					} else
					{
						j--;
					}
				}

				/* Fix doubled vertices */
				for (int j = 0; j < store.size(); j++)
				{
					// Wraps to index 0 at the end, so the first and last points are compared too.
					if (store.get(j).equals(store.get((j + 1) % store.size())))
					{
						store.remove(j);
						j--;
					}
				}

				// Build shape
				if (store.size() > 2)
				{
					if (store.size() == 3)
					{
						shapes.add(new Triangle(store, true));
					} else
					{
						shapes.add(new Polygon(store));
					}
				}

				store.clear();
			}
		}

		return shapes;
	}

	public static List<List<Vec2f>> getVertexCycles(Area area)
	{
		float[] tmp = new float[6];

		List<List<Vec2f>> cycles = new ArrayList<>();
		List<Vec2f> list = new ArrayList<>();
		PathIterator it = area.getPathIterator(null);
		while (!it.isDone())
		{
			int type = it.currentSegment(tmp);
			Vec2f vertex = new Vec2f(tmp[0], tmp[1]);

			// Detected inner cycle start, OR start of a new cycle after outer
			// cycle was detected (cw- to ccw-order).
			if (type == PathIterator.SEG_CLOSE)
			{
				// Points are reversed on close, so each cycle comes out opposite to the path's
				// order.
				List<Vec2f> vl = new ArrayList<>(list.size());
				for (int i = list.size() - 1; i >= 0; i--)
				{
					vl.add(list.get(i));
				}
				cycles.add(vl);
				list.clear();
			} else if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO)
			{
				// Outer cycle start
				if (type == PathIterator.SEG_MOVETO && !list.isEmpty())
				{
					list.clear();
				}

				// Repeated vertices in one subpath are dropped, including a final point equal to
				// the first.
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

		return cycles;
	}

	public static Line[] getEdgeLines(List<Vec2f> cycle)
	{
		List<Line> edges = new ArrayList<>();

		if (cycle.size() < 2)
		{
			return new Line[0];
		}

		Vec2f first = cycle.get(0);
		// The first edge is added twice, here and on the first loop pass, so the array holds size
		// plus one lines.
		edges.add(new Line(first, cycle.get(1)));

		if (cycle.size() > 1)
		{
			Vec2f last = first;

			int size = cycle.size();
			for (int i = 1; i < size; i++)
			{
				edges.add(new Line(last, cycle.get(i)));
				last = cycle.get(i);
			}

			edges.add(new Line(cycle.get(cycle.size() - 1), first));
		}

		return edges.toArray(new Line[edges.size()]);
	}
}
