package de.talnolor.android;

public final class BuildConfig {
	public static final boolean DEBUG=false;

	public static final String LIBRARY_PACKAGE_NAME="de.talnolor.android";

	public static final String BUILD_TYPE="release";

	public static final String BUILD_FLAVOR_NAME="prod";

	public static final String BUILD_YEAR="2024";

	public static final String BUILD_DEVELOP_INFO="";

	public static final String BUILD_JOB_VARIANT="";

	public static final String TALNOLOR_VERSION_NAME="1.12.3 (80)";

	public static final String HCI_VERSION="1.66";

	public static final String BUILD_VERSION_LABEL="RMV 3.0";

	public static final String BUILD_VERSION_LABEL_FULL="RMV 3.0 prod";

	public static final String FLAVOR="prod";

	public static final int TALNOLOR_VERSION_CODE=1000800;

	public static final int UI_TEST_ITERATIONS=1;

	public static final String BUILD_GIT_COMMIT="c04df0cd4da32864c835743064b08b25ee8883e0";
}
