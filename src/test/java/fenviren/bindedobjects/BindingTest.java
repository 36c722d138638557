package fenviren.bindedobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BindingTest {

    @Test
    public void bindCodeIsTheCodeBoundToThatID() {
        // The map editor writes codes back through getBindCode; a hash map keeps no binding order.
        for (int i = 0; i < 40; i++) {
            assertEquals(i, Binding.getBinding(Binding.shipModuleBinding, "code" + i));
        }
        for (int i = 0; i < 40; i++) {
            assertEquals("code" + i, Binding.getBindCode(Binding.shipModuleBinding, i));
            assertEquals("code" + i, Binding.getBindCodeAlt(Binding.shipModuleBinding, i));
        }
        assertNull(Binding.getBindCode(Binding.shipModuleBinding, 40));
    }
}
