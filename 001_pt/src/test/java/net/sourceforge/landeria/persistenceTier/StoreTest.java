/*
 * Round-trips the domain graph through the database: after each write, RootDomainObject.reload
 * rebuilds the objects and the test compares what comes back. All tests share one H2 file opened
 * once for the class. Each test therefore works under its own project name (Stored, Aborted,
 * Deleted, Kept), so results do not depend on test order. The login account seeded on an empty
 * store is found by the configured username and reused as owner, member and client.
 */
package net.sourceforge.landeria.persistenceTier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;
import java.util.HexFormat;

import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.stm.Transaction;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.tools.PawsSettings;
import pt.utl.ist.paws.xp.Value;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPStory;

/** The store of a temporary H2 file: each check reloads the graph from it. */
class StoreTest {

    /**
     * Static, so the directory and the database file in it last for the whole class rather than
     * for each test.
     */
    @TempDir
    static Path dir;

    private static String url;

    @BeforeAll
    static void openEmptyStore() {
        // Remembers the caller's URL, possibly null, so restoreStore can put it back.
        url = System.getProperty("paws.db.url");
        System.setProperty("paws.db.url", "jdbc:h2:" + dir.resolve("paws"));
        RootDomainObject.reload();
    }

    @AfterAll
    static void restoreStore() {
        // A null saved URL means the property was unset, so it is cleared; System.setProperty
        // would reject a null value.
        if (url == null) System.clearProperty("paws.db.url");
        else System.setProperty("paws.db.url", url);
        RootDomainObject.reload();
    }

    @Test
    void anEmptyStoreGetsTheSeed() throws Exception {
        Integer account = account().getIdInternal();
        // The seed must not be recreated on reload, so the account keeps the same internal id.
        RootDomainObject.reload();
        assertEquals(account, account().getIdInternal());
        // The expected password is the lowercase hex of the SHA-256 digest of the UTF-8 bytes of
        // the configured login password.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                PawsSettings.get("paws.login.password").getBytes(StandardCharsets.UTF_8));
        assertEquals(HexFormat.of().formatHex(digest), account().getPassword());
        assertEquals("Manager", account().getRoleSet().iterator().next().getName());
        assertFalse(RootDomainObject.getInstance().getStoryTypeSet().isEmpty());
        assertFalse(RootDomainObject.getInstance().getTaskTypeSet().isEmpty());
    }

    @Test
    void committedObjectsAndLinksComeBack() {
        XPPerson account = account();
        // A fixed instant, so the reloaded start date can be compared exactly.
        Date start = new Date(1200000000000L);
        Transaction.withTransaction(() -> {
            XPProject project = new XPProject("Stored", account);
            project.setStart(start);
            Team team = new Team("Stored team", project);
            team.setOwner(account);
            team.addMember(account);
            XPStory story = new XPStory(project, account, account);
            story.setName("Stored story");
            story.setValue(Value.High);
        });
        RootDomainObject.reload();
        XPProject project = project("Stored");
        assertEquals(start, project.getStart());
        // assertSame rather than assertEquals: the reloaded team member must be the very object
        // that account() returns.
        assertSame(account(), project.getTeamSet().iterator().next().getMemberSet().iterator().next());
        XPStory story = (XPStory) project.getWorkItemSet().iterator().next();
        assertEquals(Value.High, story.getValue());
        assertSame(account(), story.getClient());
        // Reading the story by id through the WorkItem class must give the same object already
        // reached through the project.
        assertSame(story, RootDomainObject.readDomainObjectByOID(WorkItem.class, story.getIdInternal()));
    }

    @Test
    void anAbortedTransactionWritesNothing() {
        XPPerson account = account();
        // withTransaction lets the IllegalStateException escape, and nothing created before the
        // throw may reach the database.
        assertThrows(IllegalStateException.class, () -> Transaction.withTransaction(() -> {
            new XPProject("Aborted", account).setStart(new Date());
            throw new IllegalStateException();
        }));
        RootDomainObject.reload();
        assertNull(project("Aborted"));
    }

    @Test
    void aDeletedObjectIsGoneAfterReload() {
        XPPerson account = account();
        Transaction.withTransaction(() -> {
            XPProject project = new XPProject("Deleted", account);
            project.setStart(new Date());
            Team team = new Team("Deleted team", project);
            team.setOwner(account);
            team.addMember(account);
        });
        XPProject project = project("Deleted");
        // The team id is taken before the delete because the team can no longer be reached through
        // the project afterwards.
        Integer team = project.getTeamSet().iterator().next().getIdInternal();
        Transaction.withTransaction(() -> project.delete(account));
        RootDomainObject.reload();
        assertNull(project("Deleted"));
        // Reads straight from the persistence support by id, so the team row itself, and not just
        // its link, must be gone.
        assertNull(PersistenceSupportFactory.getDefaultPersistenceSupport().readByOID(Team.class, team));
    }

    @Test
    void aReloadReadsChangedRowsIntoTheObjectsAlreadyLoaded() throws Exception {
        XPPerson account = account();
        Transaction.withTransaction(() -> {
            XPProject project = new XPProject("Kept", account);
            project.setStart(new Date());
            Team team = new Team("Gone team", project);
            team.setOwner(account);
            team.addMember(account);
        });
        XPProject project = project("Kept");
        Team team = project.getTeamSet().iterator().next();
        // A second JDBC connection to the same URL, with the configured user and an empty
        // password, changes rows behind the domain layer.
        try (Connection other = DriverManager.getConnection(PawsSettings.get("paws.db.url"), PawsSettings.get("paws.db.user"), "")) {
            other.createStatement().executeUpdate("UPDATE XP_PROJECT SET NAME = 'Renamed' WHERE ID_INTERNAL = " + project.getIdInternal());
            other.createStatement().executeUpdate("DELETE FROM TEAM WHERE ID_INTERNAL = " + team.getIdInternal());
        }
        RootDomainObject.reload();
        // The same project object must come back under its new name, and the team deleted by SQL
        // must vanish from both the project's and the account's sets.
        assertSame(project, project("Renamed"));
        assertSame(account, account());
        assertTrue(project.getTeamSet().isEmpty());
        assertFalse(account.getTeamSet().contains(team));
    }

    /**
     * Finds the seeded account by the configured login username and returns null if none matches.
     */
    private static XPPerson account() {
        for (Person person : RootDomainObject.getInstance().getPersonSet()) {
            if (person.getUsername().equals(PawsSettings.get("paws.login.username"))) return (XPPerson) person;
        }
        return null;
    }

    private static XPProject project(String name) {
        for (Project project : RootDomainObject.getInstance().getProjectSet()) {
            if (project.getName().equals(name)) return (XPProject) project;
        }
        return null;
    }
}
