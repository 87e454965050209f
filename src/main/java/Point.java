/**
 * Mutable integer coordinate pair, where any unset coordinate stays 0.
 */
class Point {
	int x;
	int y;

	public Point() {

	}

	public Point(int x) {
		this.x = x;
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
