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
        assertNull(dao.getUser(7));

        dao.saveUser(7, "token-a", 1);
        dao.saveUser(7, "token-b", 2);

        assertEquals("token-b", dao.getUser(7).getLabel());
        assertEquals(2, dao.getUser(7).getValue());
    }
}
