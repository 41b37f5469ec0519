/*
 * Reads a JSON settings string into one RtcConfig it owns, plus a record flag stored outside that
 * config. Call parse, then read getConfig and isRecord; repeated parses on the same instance
 * update the same config object. parse returns false on any exception, such as malformed JSON or a
 * wrong value type. Fields assigned before the failure keep their new values.
 */
package com.netease.nimlib.avchat.config;

import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills an RtcConfig from a JSON settings string. Each field is set only behind its own isNull
 * check, so the others keep their current values.
 */
public final class RtcConfigParser {
   private RtcConfig config = new RtcConfig();
   /**
    * Comes from net.record and is not part of RtcConfig.
    */
   private boolean record = false;

   public final boolean isRecord() {
      return this.record;
   }

   public final boolean parse(String settingString) {
      try {
         JSONObject json = new JSONObject(settingString);
         if (!json.isNull("token")) {
            this.config.roomServerToken = json.getString("token");
         }

         List turn;
         // turnaddrs is an array of string arrays. Empty inner arrays are skipped, and the
         // config's list is replaced only when some group remains, e.g. [["a","b"],[]] gives
         // [["a","b"]] and [[]] leaves turn unchanged.
         if (!json.isNull("turnaddrs")) {
            JSONArray turnAddrJsonArray = json.getJSONArray("turnaddrs");
            turn = new ArrayList();

            for(int j = 0; j < turnAddrJsonArray.length(); ++j) {
               List<String> addr = new ArrayList();
               JSONArray arr = turnAddrJsonArray.getJSONArray(j);

               for(int k = 0; k < arr.length(); ++k) {
                  addr.add(arr.getString(k));
               }

               if (addr.size() > 0) {
                  turn.add(addr);
               }
            }

            if (turn.size() > 0) {
               this.config.turn = turn;
            }
         }

         if (!json.isNull("proxyaddrs")) {
            // Reuses the turn variable for the flat proxy string list, with the same rule that an
            // empty array leaves the config untouched.
            turn = new ArrayList();
            JSONArray proxyAddrJsonArray = json.getJSONArray("proxyaddrs");

            for(int j = 0; j < proxyAddrJsonArray.length(); ++j) {
               turn.add(proxyAddrJsonArray.getString(j));
            }

            if (turn.size() > 0) {
               this.config.proxy = turn;
            }
         }

         if (!json.isNull("grey")) {
            this.config.grayReleased = json.getBoolean("grey");
         }

         JSONObject netJson;
         if (!json.isNull("net")) {
            netJson = json.getJSONObject("net");
            if (!netJson.isNull("p2p")) {
               this.config.p2p = netJson.getBoolean("p2p");
            }

            if (!netJson.isNull("dtunnel")) {
               this.config.dTunnel = netJson.getBoolean("dtunnel");
            }

            if (!netJson.isNull("record")) {
               this.record = netJson.getBoolean("record");
            }
         }

         if (!json.isNull("sdk")) {
            // gpl is read from a separate sdk object rather than from net.
            netJson = json.getJSONObject("sdk");
            if (!netJson.isNull("gpl")) {
               this.config.gpl = netJson.getBoolean("gpl");
            }
         }

         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public final RtcConfig getConfig() {
      return this.config;
   }
}
