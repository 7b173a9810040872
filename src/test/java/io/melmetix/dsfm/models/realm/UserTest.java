package io.melmetix.dsfm.models.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.melmetix.dsfm.TestApp;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The models store through the default Realm that DsfmApp configures: a user is kept once per id,
 * and a later copy from the server updates the one already held. A profile picture that is not
 * cached yet is not reported as failed while it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void createOrUpdateKeepsOneUserPerId() {
        User first = new User();
        first.setId(7);
        first.setName("Ada Lovelace");
        first.setCoins(100);
        User stored = User.createOrUpdate(first);

        User fromServer = new User();
        fromServer.setId(7);
        fromServer.setName("Ada Lovelace");
        fromServer.setCoins(40);
        // The same object comes back: a second copy with id 7 updates the user the first call
        // stored instead of adding another.
        assertSame(stored, User.createOrUpdate(fromServer));

        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(1, realm.where(User.class).equalTo("id", 7L).count());
            assertEquals(40, realm.where(User.class).equalTo("id", 7L).findFirst().getCoins());
        }
        // The object returned by the first call shows the server's 40 coins too, since both calls
        // returned this same object.
        assertEquals(40, stored.getCoins());
    }

    @Test
    public void profilePictureNotCachedYetReportsNoErrorWhileItLoads() {
        User user = new User();
        // An id with no picture cached yet, so the call has to wait for a network answer.
        user.setFacebookId(100000000000001L);
        List<Throwable> errors = new ArrayList<>();
        User.getProfilePicture(user, bitmap -> { }, errors::add);
        // The request has only been queued; its answer comes later on the main looper.
        assertTrue(errors.isEmpty());
    }
}
