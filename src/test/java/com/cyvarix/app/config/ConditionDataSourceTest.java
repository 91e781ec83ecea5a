/*
 * Checks the lists built by ConditionDataSource. Each call to getTypeList returns new beans with
 * only the first one selected. Two lists of the same conditions agree entry by entry on id and
 * code, and no two entries in a list share either value.
 */
package com.cyvarix.app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ConditionDataSourceTest {

    @Test
    public void eachCallHasItsOwnSelectionStartingAtTheFirstEntry() {
        List<ConfigBean> menu = ConditionDataSource.getTypeList();
        // The menus draw isEnabled(); the screens select with setSelected().
        assertTrue(menu.get(0).isEnabled());
        menu.get(0).setSelected(false);
        menu.get(2).setSelected(true);
        // isEnabled follows setSelected on the same bean, so a selection made on a screen also
        // shows in the menu.
        assertTrue(menu.get(2).isEnabled());

        // This second call is unaffected by the changes above, so the beans are not shared between
        // calls.
        List<ConfigBean> other = ConditionDataSource.getTypeList();
        assertTrue(other.get(0).isSelected());
        assertFalse(other.get(2).isSelected());
    }

    @Test
    public void conditionsOfOneTypeAreToldApartByIdAndCode() {
        List<ConfigBean> saved = ConditionDataSource.getChineseConditions();
        List<ConfigBean> reloaded = ConditionDataSource.getHanziCircaList();
        // Reading reloaded at each index of saved assumes reloaded is at least as long.
        for (int i = 0; i < saved.size(); i++) {
            assertEquals(saved.get(i).getId(), reloaded.get(i).getId());
            assertEquals(saved.get(i).getCode(), reloaded.get(i).getCode());
            for (int j = i + 1; j < saved.size(); j++) {
                assertNotEquals(saved.get(i).getId(), saved.get(j).getId());
                assertNotEquals(saved.get(i).getCode(), saved.get(j).getCode());
            }
        }
    }
}
