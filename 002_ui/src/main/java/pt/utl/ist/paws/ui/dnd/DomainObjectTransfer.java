/*
 * An SWT transfer that carries a domain object through drag and drop as the decimal text of its
 * OID. javaToNative reads the OID inside a transaction and writes its digits as bytes.
 * nativeToJava parses those bytes back to a long and looks up the object with
 * DomainObject.fromOID, also inside a transaction. One lazily created instance is shared.
 */
package pt.utl.ist.paws.ui.dnd;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class DomainObjectTransfer extends ByteArrayTransfer {

    /**
     * The type name ends with the time in milliseconds when the class loads, so each run registers
     * its own format name.
     */
    private static final String TYPE_NAME = new StringBuilder("domain-object-transfer-format").append(
            new Long(System.currentTimeMillis()).toString()).toString();
    private static final int TYPEID = registerType(TYPE_NAME);
    private static DomainObjectTransfer _instance = null;

    private DomainObjectTransfer() {
        super();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static DomainObjectTransfer getInstance() {
        if ( _instance == null )
            _instance = new DomainObjectTransfer();
        return _instance;
    }

    @Override
    protected int[] getTypeIds() {
        return new int[] { TYPEID };
    }

    @Override
    protected String[] getTypeNames() {
        return new String[] { TYPE_NAME };
    }

    @Override
    protected void javaToNative(final Object object, final TransferData transferData) {
        final OutputTransactionCommand<Long> command = new OutputTransactionCommand<Long>() {
            @Override
            public Long compute() {
                if (object instanceof DomainObject) {
                    DomainObject domain = (DomainObject) object;
                    return new Long(domain.getOID());
                } else {
                    System.err.println(new StringBuilder("Drag source object is not a domain object: ").append(object)
                            .toString());
                    // A non-domain object is reported on standard error and gives no OID.
                    return null;
                }
            }
        };
        Transaction.withTransaction(command);
        // The OID is encoded as decimal text in the platform default charset; for example, OID 42
        // is written as the bytes of "42".
        super.javaToNative(command.getOutput().toString().getBytes(), transferData);
    }

    @Override
    protected Object nativeToJava(final TransferData transferData) {
        final OutputTransactionCommand<DomainObject> command = new OutputTransactionCommand<DomainObject>() {
            @Override
            public DomainObject compute() {
                // The lookup by OID runs inside the transaction opened below.
                return DomainObject.fromOID(invokeSuperNativeToJava(transferData));
            }
        };
        Transaction.withTransaction(command);
        return command.getOutput();
    }

    private long invokeSuperNativeToJava(TransferData transferData) {
        // The base class returns the raw bytes, which are decoded with the default charset and
        // parsed. Bytes that do not form a decimal long throw NumberFormatException.
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        return Long.parseLong(new String(bytes));

    }
}
