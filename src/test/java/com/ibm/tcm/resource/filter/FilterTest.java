/*
 * Loads the sample resources before each test and applies workstation and user filters through
 * ResAPI.getResources, comparing the sorted identifiers. FilterAPI goes through a full cycle:
 * create, read, change, refuse a duplicate and delete, with each workstation filter stored as a
 * .twf file under filters. Bad queries are checked by building WorkstationFilter or UserFilter
 * directly, because the constructor rejects them with a FilterException that carries an error
 * type.
 */
package com.ibm.tcm.resource.filter;

import static org.junit.Assert.*;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceTestSupport;

import java.io.File;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * Saved filters (FilterAPI) and the filter language over the sample resources: the field names and
 * values of FilterConstantsBundle, the operators, and the error of each kind of bad query.
 */
public class FilterTest {

   private ResAPI api;

   @Before
   public void setUp() throws Exception {
      api = ResourceTestSupport.loadSample();
   }

   /**
    * Sorts identifiers through a TreeSet so that results compare as text whatever order the
    * matches come in.
    */
   private String ids(Vector v) {
      TreeSet s = new TreeSet();
      for (int i = 0; i < v.size(); i++) s.add(((Resource) v.get(i)).getIdentifier());
      return s.toString();
   }

   private String apply(String query) throws FilterException {
      return ids(api.getResources("WORKSTATION", new WorkstationFilter(query)));
   }

   @Test
   public void createListApplyChangeAndDelete() throws Exception {
      FilterAPI fa = new FilterAPI();
      fa.createFilter("WORKSTATION", "lab", "alias = lab*");
      // Creation writes filters/<name>.twf at once, and the new name is listed.
      assertTrue(new File("filters/lab.twf").exists());
      assertTrue(fa.getFilterNames("WORKSTATION").contains("lab"));
      assertEquals("[00:1A:2B:3C:4D:5E]", ids(api.getResources("WORKSTATION", fa.getFilter("WORKSTATION", "lab"))));
      // changeFilter replaces the query under the same name, so lab now matches by address instead
      // of by alias.
      fa.changeFilter("WORKSTATION", "lab", "address = 127.0.0.2");
      assertEquals("[temp_1]", ids(api.getResources("WORKSTATION", fa.getFilter("WORKSTATION", "lab"))));
      try {
         fa.createFilter("WORKSTATION", "lab", "alias = x");
         fail("an existing filter must not be created again");
      } catch (FilterException e) {
         assertEquals(FilterException.FILTER_EXISTS, e.getErrorType());
      }
      fa.deleteFilter("WORKSTATION", "lab");
      assertFalse(new File("filters/lab.twf").exists());
      try {
         fa.getFilter("WORKSTATION", "lab");
         fail("a deleted filter must not be found");
      } catch (FilterException e) {
         assertEquals(FilterException.FILTER_NOT_FOUND, e.getErrorType());
      }
      // User filters are kept apart from workstation filters; AllUsers exists in the sample and
      // matches both users.
      fa.createFilter("USER", "j", "userid = j*");
      assertEquals("[jdoe]", ids(api.getResources("USER", fa.getFilter("USER", "j"))));
      assertEquals("[asmith, jdoe]", ids(api.getResources("USER", fa.getFilter("USER", "AllUsers"))));
   }

   @Test
   public void operatorsAndFieldValues() throws Exception {
      // On the sample data, * matches every value and a comma lists alternatives, so "2200,
      // unknown" matches both models. between takes two bounds, and a quoted 'lab?' matches lab1
      // with ? standing for one character.
      assertEquals("[00:1A:2B:3C:4D:5E, temp_1]", apply("address = *"));
      assertEquals("[00:1A:2B:3C:4D:5E]", apply("model = 2200"));
      assertEquals("[temp_1]", apply("model <> 2200"));
      assertEquals("[00:1A:2B:3C:4D:5E, temp_1]", apply("model = 2200, unknown"));
      assertEquals("[00:1A:2B:3C:4D:5E]", apply("release = LINUX3.2 and status = inactive"));
      assertEquals("[temp_1]", apply("address > 127.0.0.1"));
      assertEquals("[00:1A:2B:3C:4D:5E]", apply("address < 127.0.0.2"));
      assertEquals("[00:1A:2B:3C:4D:5E, temp_1]", apply("address between 127.0.0.1, 127.0.0.2"));
      assertEquals("[00:1A:2B:3C:4D:5E]", apply("alias = 'lab?'"));
      assertEquals("[00:1A:2B:3C:4D:5E]", apply("profilegroup = Lab"));
      WorkstationFilter sorted = new WorkstationFilter("address = * order by address desc");
      assertEquals("temp_1", ((Resource) api.getResources("WORKSTATION", sorted).get(0)).getIdentifier());
   }

   @Test
   public void aBadQueryGetsItsError() throws Exception {
      // Each row pairs a query with the error type it must raise. model accepts = and <> but not
      // >, between needs two values, and > takes exactly one.
      Object[][] bad = {
         { "", FilterException.EMPTY_QUERY },
         { "status active", FilterException.INVALID_OPERATOR },
         { "modle = 2200", FilterException.INVALID_FIELD },
         { "model > 2200", FilterException.INVALID_FIELD_OPERATOR },
         { "model = 9999", FilterException.INVALID_VALUE },
         { "alias between a", FilterException.INVALID_NUMBER_OF_VALUES },
         { "address > 1, 2", FilterException.INVALID_NUMBER_OF_VALUES },
      };
      for (int i = 0; i < bad.length; i++) {
         try {
            new WorkstationFilter((String) bad[i][0]);
            fail("'" + bad[i][0] + "' must be refused");
         } catch (FilterException e) {
            assertEquals(bad[i][0] + ": " + e.getMessage(), ((Integer) bad[i][1]).intValue(), e.getErrorType());
            // A brace left in the message would mean that a placeholder in the message text was
            // not filled.
            assertFalse(e.getMessage().contains("{"));
         }
      }
      try {
         new UserFilter("model = 2200");
         fail("a workstation field is not a user field");
      } catch (FilterException e) {
         assertEquals(FilterException.INVALID_FIELD, e.getErrorType());
      }
   }
}
