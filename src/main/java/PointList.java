/*
 * Wraps a Vector of Point objects. Both add methods recreate the Vector if it has been set to
 * null, and single-argument points get a y of 0.
 */
import java.util.Vector;

class PointList {
	Vector points = new Vector();

	public PointList() {
		points = new Vector();
	}

	public PointList(int x) {
		points = new Vector();
		points.addElement(new Point(x));
	}

	public void addPoint(int x) {
		if (points == null) {
			points = new Vector();
		}
		points.addElement(new Point(x));
	}

	public void addPointXY(int x, int y) {
		if (points == null) {
			points = new Vector();
		}
		points.addElement(new Point(x, y));
	}
}
