/**
 * Holds one integer value, defaulting to 4 times 256, which is 1024.
 */
class Capacity {
	int value;

	public Capacity() {
		this.value = 0x4 * 0x100;
	}

	public Capacity(int value) {
		this.value = value;
	}
}
