/*
 * Checks that UserDao holds one record per id: none at first, and a second save replaces the token
 * and the open state.
 */
package com.ixnenia.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void savesThenUpdatesTheOfferTokenAndOpenFlag() {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        assertNull(dao.getRecord(7));

        dao.saveRecord(7, "token-a", 1);
        // Same id 7, so this save must update the record rather than add another.
        dao.saveRecord(7, "token-b", 2);

        assertEquals("token-b", dao.getRecord(7).getToken());
        assertEquals(2, dao.getRecord(7).getOpenState());
    }
}
