package pt.utl.ist.paws.ui.databinding.conversors;

import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.conversion.Converter;

/**
 * A converter whose conversion reads the domain, so confortableConvert runs inside a transaction:
 * the current one, or a new one when none is running.
 */
public abstract class TransactionalConverter extends Converter {

    public TransactionalConverter(final Object fromType, final Object toType) {
        super(fromType, toType);
    }

    protected abstract Object confortableConvert(Object fromObject);

    public Object convert(final Object fromObject) {
        final OutputTransactionCommand<Object> command = new OutputTransactionCommand<Object>() {
            @Override
            public Object compute() {
                return confortableConvert(fromObject);
            }
        };
        Transaction.withTransaction(command);
        return command.getOutput();
    }
}
