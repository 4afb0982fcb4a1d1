// Stand-in for rxdownload3 (zlc.season.rxdownload3), not served by Maven Central: the state of a
// finished download.
package zlc.season.rxdownload3.core;

public class Succeed extends Status {
}
