/*
 * Robolectric tests of UserSession persistence and the static login checks. Each test initialises
 * AppContext with the test application before touching a session.
 */
package com.bx.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbelia.commonlib.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void savedSessionIsReadBackByTheNextProcess() {
        AppContext.init(RuntimeEnvironment.getApplication(), false);
        // A fresh store reads back empty strings, not null, for both values.
        UserSession before = new UserSession();
        assertEquals("", before.getToken());
        assertEquals("", before.getUserId());

        before.saveSession("t-123", "10001");

        // a new process reads the preferences afresh
        UserSession after = new UserSession();
        assertEquals("t-123", after.getToken());
        assertEquals("10001", after.getUserId());
    }

    @Test
    public void loggedInOnlyWithTokenAndUid() {
        AppContext.init(RuntimeEnvironment.getApplication(), false);
        // Saving nulls clears the session before the checks.
        UserSession.getInstance().saveSession(null, null);
        assertFalse(UserSession.isLoggedIn());
        UserSession.getInstance().saveSession("t-1", "42");
        assertTrue(UserSession.isLoggedIn());
        assertTrue(UserSession.isCurrentUser("42"));
        assertFalse(UserSession.isCurrentUser("43"));
        // A token without a user id counts as logged out, so both values are required.
        UserSession.getInstance().saveSession("t-1", null);
        assertFalse(UserSession.isLoggedIn());
    }
}
