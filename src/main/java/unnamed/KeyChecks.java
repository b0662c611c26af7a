package unnamed;

/**
 * Two static tests, one per soft key, that each match a raw key code against four accepted codes.
 */
public final class KeyChecks {
	public static final boolean isLeftSoftKey(int key) {
		if (key == -6 || key == -1 || key == -21 || key == 21)
			return true;
		return false;
	}

	public static final boolean isRightSoftKey(int key) {
		if (key == -7 || key == -4 || key == -22 || key == 22)
			return true;
		return false;
	}
}
