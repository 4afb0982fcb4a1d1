// Stand-in for rxdownload3 (zlc.season.rxdownload3), not served by Maven Central: a mission's state.
package zlc.season.rxdownload3.core;

public class Status {
}
