/*
 * Loads a local anti-spam word list from a JSON file and checks text against it. loadThesaurus
 * clears the shared state and parses each entry of the "thesaurus" array into a ThesaurusRule. It
 * then calls buildCheckers, which merges all rules' keys by kind and creates one ThesaurusChecker
 * per distinct rule operate. check runs those checkers in order and returns the first non-null
 * result. A latch lets a check that arrives during loading wait briefly for it.
 */
package com.netease.nimlib.antispam;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThesaurusManager {
   /**
    * Recreated by each load and counted down when loading ends, whether or not it succeeded.
    */
   private static CountDownLatch loadLatch;
   private static long startTime;
   /**
    * Copy-on-write, so a check iterating the list is not disturbed by a concurrent reload.
    */
   private static List<ThesaurusChecker> checkers = new CopyOnWriteArrayList<ThesaurusChecker>();
   private static List<ThesaurusRule> rules = new ArrayList();
   private static boolean loaded = false;

   public static LocalAntiSpamResult check(String content, String replacement) {
      if (!loaded && loadLatch != null) {
         try {
            // Waits at most 100 ms; on timeout it proceeds with whatever checkers exist, possibly
            // none.
            loadLatch.await(100L, TimeUnit.MILLISECONDS);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      Iterator iterator = checkers.iterator();

      LocalAntiSpamResult result;
      do {
         if (!iterator.hasNext()) {
            // When no checker matched or none were loaded, the result is code 0 with the content
            // unchanged.
            return new LocalAntiSpamResult(0, content);
         }

         ThesaurusChecker checker = (ThesaurusChecker)iterator.next();
         result = checker.check(content, replacement);
      } while(result == null);

      return result;
   }

   private static void buildCheckers() {
      List<ThesaurusRule.ThesaurusKey> exactKeys = new ArrayList();
      List<ThesaurusRule.ThesaurusKey> fuzzyKeys = new ArrayList();
      List<ThesaurusRule.ThesaurusKey> regexKeys = new ArrayList();
      List<Integer> operates = new ArrayList();
      List<ThesaurusChecker> built = new ArrayList();
      Iterator iterator = rules.iterator();

      while(iterator.hasNext()) {
         ThesaurusRule rule = (ThesaurusRule)iterator.next();
         exactKeys.addAll(rule.getExactKeys());
         fuzzyKeys.addAll(rule.getFuzzyKeys());
         regexKeys.addAll(rule.getRegexKeys());
         // Operates keep first-seen order, e.g. rules with operates 2, 1, 2 give [2, 1], so the
         // fuzzy checker runs before the exact one.
         if (!operates.contains(rule.getOperate())) {
            operates.add(rule.getOperate());
         }
      }

      iterator = operates.iterator();

      // The loop body runs once and returns.
      while(true) {
         while(iterator.hasNext()) {
            Integer operate = (Integer)iterator.next();
            // Keys were sorted by their own effective operate, so a key can land in a list no
            // checker uses: a key with operate 3 inside rules that are all operate 1 is never
            // checked. Operates other than 1, 2 and 3 produce no checker.
            if (operate == 1) {
               built.add(new ThesaurusChecker(operate, exactKeys));
            } else if (operate == 2) {
               built.add(new ThesaurusChecker(operate, fuzzyKeys));
            } else if (operate == 3) {
               built.add(new ThesaurusChecker(operate, regexKeys));
            }
         }

         checkers.addAll(built);

         // Marks the load finished for any waiting check.
         loadLatch.countDown();
         loaded = true;
         NimLog.logAntiSpam("load thesaurus cost time = " + (System.currentTimeMillis() - startTime));
         return;
      }
   }

   public static void loadThesaurus(File thesaurusFile) {
      loadLatch = new CountDownLatch(1);
      checkers.clear();
      rules.clear();
      startTime = System.currentTimeMillis();
      StringBuffer buffer = new StringBuffer();

      try (FileReader reader = new FileReader(thesaurusFile);
           BufferedReader br = new BufferedReader(reader)) {

         String line;
         while((line = br.readLine()) != null) {
            // Lines are joined without separators before JSON parsing.
            buffer.append(line);
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // If the file could not be read the content is empty, the parse below throws and no checkers
      // are built.
      String content = buffer.toString();

      try {
         JSONObject json = new JSONObject(content);
         JSONArray array = json.optJSONArray("thesaurus");
         if (array == null) {
            // Without a thesaurus array the load stops here; the finally block still releases
            // waiters, and this call does not set loaded.
            return;
         }

         for(int i = 0; i < array.length(); ++i) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
               ThesaurusRule rule = new ThesaurusRule(item);
               rules.add(rule);
            }
         }

         buildCheckers();
      } catch (JSONException e) {
         e.printStackTrace();
      } finally {
         // Releases waiters on every exit path, including parse errors; after a successful build
         // the count is already zero.
         loadLatch.countDown();
      }

   }
}
