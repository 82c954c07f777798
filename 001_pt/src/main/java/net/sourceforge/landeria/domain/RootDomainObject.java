package net.sourceforge.landeria.domain;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Properties;

import net.sourceforge.landeria.persistenceTier.PersistenceSupportFactory;
import net.sourceforge.landeria.stm.Transaction;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.PawsRole;
import pt.utl.ist.paws.tools.PawsSettings;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPStoryType;
import pt.utl.ist.paws.xp.XPTaskType;

/**
 * The single root of the object graph.
 */
public class RootDomainObject extends RootDomainObject_Base {

    private static RootDomainObject instance;

    /**
     * The first call loads the graph from the store the settings name. An empty store gets a root
     * and the seed data. The root is made on the loading path, so it needs no transaction and a
     * failing one can not take it back.
     */
    public static synchronized RootDomainObject getInstance() {
        if (instance == null) {
            RootDomainObject root = null;
            try {
                for (Object object : PersistenceSupportFactory.getDefaultPersistenceSupport().load(
                        PawsSettings.get("paws.db.url"), PawsSettings.get("paws.db.user"),
                        PawsSettings.get("paws.db.password"), RootDomainObject.class.getClassLoader()).values()) {
                    if (object instanceof RootDomainObject) {
                        root = (RootDomainObject) object;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load the store " + PawsSettings.get("paws.db.url"), e);
            }
            boolean empty = root == null;
            if (empty) {
                root = new RootDomainObject((OJB) null);
                root.set$idInternal(nextId());
            }
            root.initAccessClosures();
            instance = root;
            if (empty) {
                seed();
            }
        }
        return instance;
    }

    /**
     * The role, story types and task types of paws-seed.properties, and the Manager account the
     * login settings name, its password kept as the SHA-256 digest that SecurityTools gives.
     */
    private static void seed() {
        final Properties seed = new Properties();
        final String password;
        try (InputStream in = RootDomainObject.class.getResourceAsStream("/paws-seed.properties")) {
            seed.load(in);
            password = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(
                    PawsSettings.get("paws.login.password").getBytes(StandardCharsets.UTF_8)));
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException("Cannot seed the store", e);
        }
        Transaction.withTransaction(() -> {
            PawsRole manager = new PawsRole(seed.getProperty("role"));
            for (String name : seed.getProperty("storyTypes").split(",")) {
                new XPStoryType(name);
            }
            for (String name : seed.getProperty("taskTypes").split(",")) {
                new XPTaskType(name);
            }
            XPPerson account = new XPPerson();
            account.setUsername(PawsSettings.get("paws.login.username"));
            account.setPassword(password);
            account.setName(seed.getProperty("accountName"));
            account.setEmail(seed.getProperty("accountEmail"));
            account.addRole(manager);
        });
    }

    /**
     * Drops the root, and with it the whole graph; the next getInstance loads it again.
     */
    public static synchronized void reload() {
        instance = null;
    }

    public RootDomainObject(OJB ojb) {
        super(ojb);
    }

}
