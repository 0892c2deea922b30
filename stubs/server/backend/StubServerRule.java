// Stand-in backend for the app's servers (stubs/server): JUnit 4 rule that starts StubServer for a
// test. Test-only code.
//
//   @Rule public StubServerRule server = new StubServerRule();            // start, keep state
//   @Rule public StubServerRule server = StubServerRule.withFreshState(); // start, reload the seed first
//   ... server.state().setBalance("10001", 50); server.state().lastSmsCode("13912345678");
//
// The server starts once per JVM and keeps running across test classes (after() doesn't stop it).
package backend;

import org.junit.rules.ExternalResource;

public class StubServerRule extends ExternalResource {
    private final boolean fresh;

    public StubServerRule() { this(false); }
    public StubServerRule(boolean freshState) { this.fresh = freshState; }

    /** A rule that reloads the seed before each test, so earlier writes don't leak in. */
    public static StubServerRule withFreshState() { return new StubServerRule(true); }

    @Override
    protected void before() {
        StubServer.start();
        if (fresh) StubServer.reset();
    }

    public State state() { return StubServer.state(); }
}
