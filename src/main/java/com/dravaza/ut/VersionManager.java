/*
 * Reads the manifest attributes of the com.dravaza.ut package once, into a single static instance,
 * and exposes them through static getters. getBuildNO and getBuildDate cut pieces out of the
 * implementation version, which is expected to hold '#', ',' and ')' in that order. getBuildYear
 * takes the first four characters of the build date, and getVersion returns the specification
 * version. Each getter returns an empty string when its attribute is absent.
 */
package com.dravaza.ut;

/**
 * This class manage information contained in /META-INF/MANIFEST.MF
 *
 */
public class VersionManager {

    /**
     * An uniq VersionManager instance
     */
    private static final VersionManager versionManager = new VersionManager();

    /**
     * implementation name
     */
    private String name = null;
    /**
     * implementation title
     */
    private String implementationTitle = null;
    /**
     * implementation vendor
     */
    private String implementationVendor = null;
    /**
     * implementation version
     */
    private String implementationVersion = null;
    /**
     * specification title
     */
    private String specificationTitle = null;
    /**
     * specification vendor
     */
    private String specificationVendor = null;
    /**
     * specification version
     */
    private String specificationVersion = null;

    /**
     * Constructor, collect information contained in /META-INF/MANIFEST.MF
     */
    public VersionManager() {
        // When the package is unknown or its manifest lacks an entry, the matching field stays
        // null, and the getters turn that into an empty string.
        Package pkg = Package.getPackage("com.dravaza.ut");
        if (pkg != null) {
            System.out.println("in pkg != null");
            name = pkg.getName();
            implementationTitle = pkg.getImplementationTitle();
            implementationVendor = pkg.getImplementationVendor();
            implementationVersion = pkg.getImplementationVersion();
            specificationTitle = pkg.getSpecificationTitle();
            specificationVendor = pkg.getSpecificationVendor();
            specificationVersion = pkg.getSpecificationVersion();
        }
    }

    /**
     * get build date
     * @return build date, the text between the comma and ")" of the implementation version
     */
    public static String getBuildDate() {
        String buildDate = null;
        String tmp = versionManager.implementationVersion;
        if (tmp == null) {
            System.out.println("Implementation Version is null in menifest.mf");
            return "";
        }
        System.out.println(tmp);
        // Example: an implementation version of "R #17, YYYYMMDD)" gives "YYYYMMDD". With no comma
        // the cut starts at index 0.
        int commaIndex = tmp.indexOf(",");
        int rightBracket = tmp.indexOf(")");
        buildDate = tmp.substring(commaIndex + 1, rightBracket).trim();

        if (buildDate == null) {
            buildDate = "";
        }
        return buildDate;
    }

    public static void main(String[] args) {
    }

    /**
     * get build year
     * @return build year as yyyy
     */
    public static String getBuildYear() {
        String buildYear = null;
        String buildDate = getBuildDate();
        // A date shorter than four characters, including the empty string returned for a missing
        // version, gives an empty year; "YYYYMMDD" gives "YYYY".
        if (buildDate == null || buildDate.length()<4)
            return "";
        else
            buildYear = buildDate.substring(0, 4);
        return buildYear;
    }

    /**
     * get version
     * @return version
     */
    public static String getVersion()
    {
        String currentVersion = null;
        // Unlike the build getters, this reads the specification version, not the implementation
        // version.
        currentVersion = versionManager.specificationVersion;

        if (currentVersion == null) {
            System.out.println("Sepecification Version is null in menifest.mf");
            return "";
        } else {
            return currentVersion;
        }

    }

    /**
     * get build number
     * @return build number
     */
    public static String getBuildNO() {
        String buildNO = null;
        String tmp = null;
        tmp = versionManager.implementationVersion;

        if (tmp == null) {
            System.out.println("Implementation Version is null in menifest.mf");
            return "";
        }
        // Reads the same version string as getBuildDate: "R #17, YYYYMMDD)" gives "17", the
        // trimmed text between the first '#' and the first comma.
        int sharpIndex = tmp.indexOf("#");
        int commaIndex = tmp.indexOf(",");

        buildNO = tmp.substring(sharpIndex + 1, commaIndex).trim();

        return buildNO;
    }
}
