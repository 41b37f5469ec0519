package com.netease.nimlib.avchat.config;

import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills an RtcConfig from a JSON settings string. Each field is set only behind its own j check,
 * so the others keep their current values.
 */
public final class RtcConfigParser {
   private RtcConfig config = new RtcConfig();
   private boolean record = false;

   public final boolean isRecord() {
      return this.record;
   }

   /**
    * Returns false on any exception. Fields assigned before the failure stay in config.
    */
   public final boolean parse(String settingString) {
      try {
         JSONObject json = new JSONObject(settingString);
         boolean result;
         if (!json.j("token")) {
            this.config.roomServerToken = json.h("token");
         }

         List turn;
         if (!json.j("turnaddrs")) {
            JSONArray turnAddrJsonArray = json.e("turnaddrs");
            turn = new ArrayList();

            for(int j = 0; j < turnAddrJsonArray.length(); ++j) {
               List<String> addr = new ArrayList();
               JSONArray arr = turnAddrJsonArray.e(j);

               for(int k = 0; k < arr.length(); ++k) {
                  addr.add(arr.h(k));
               }

               // Empty address groups are skipped. turn and proxy are replaced only when at least
               // one entry remains.
               if (addr.size() > 0) {
                  turn.add(addr);
               }
            }

            if (turn.size() > 0) {
               this.config.turn = turn;
            }
         }

         if (!json.j("proxyaddrs")) {
            // The turn variable is reused here for proxy addresses, which form a flat list of
            // strings rather than nested groups.
            turn = new ArrayList();
            JSONArray proxyAddrJsonArray = json.e("proxyaddrs");

            for(int j = 0; j < proxyAddrJsonArray.length(); ++j) {
               turn.add(proxyAddrJsonArray.h(j));
            }

            if (turn.size() > 0) {
               this.config.proxy = turn;
            }
         }

         if (!json.j("grey")) {
            this.config.grayReleased = json.b("grey");
         }

         JSONObject netJson;
         if (!json.j("net")) {
            netJson = json.f("net");
            if (!netJson.j("p2p")) {
               this.config.p2p = netJson.b("p2p");
            }

            if (!netJson.j("dtunnel")) {
               this.config.dTunnel = netJson.b("dtunnel");
            }

            // record is held on this parser, not in RtcConfig. Read it through isRecord.
            if (!netJson.j("record")) {
               this.record = netJson.b("record");
            }
         }

         if (!json.j("sdk")) {
            netJson = json.f("sdk");
            if (!netJson.j("gpl")) {
               this.config.gpl = netJson.b("gpl");
            }
         }

         result = true;
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Returns the same instance every time, so repeated parse calls update it in place.
    */
   public final RtcConfig getConfig() {
      return this.config;
   }
}
