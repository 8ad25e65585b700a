/*
 * Game log calls made through LogManager are checked where they land: SDK log lines and toutiao
 * stat events under "fnsdk", and channel API calls under "FNAdapter". Some tests change static
 * AbsFNToolConfig fields and reparse them; the @After method re-initialises the config from
 * FNToolConfig and parses it again so later tests see the shipped settings. Registration is
 * expected once per user, either at first login or, when useCreateRoleReplaceRegister is set, at
 * role creation or at a configured level.
 */
package com.zero.manager.log;

import static org.junit.Assert.assertEquals;

import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.config.StatLogConfigCenter;
import com.lanvelor.fnsdk.tool.toutiao_stat.FNToolConfig;
import com.zero.ZeroTestBase;

import org.junit.After;
import org.junit.Test;

public class LogManagerTest extends ZeroTestBase {

    /**
     * Thirteen string arguments for paySuccess; the purchase event is expected to carry content_id
     * "p6", content_num 1 and currency_amount 6, the numbers written unquoted.
     */
    private static final String PAY = "[\"u1\",\"gem\",\"60 gems\",\"6\",\"1\",\"10\",\"p6\",\"gem\",\"cb\",\"s1\",\"hero\",\"r1\",\"12\"]";

    @After
    public void toolConfigAsShipped() {
        AbsFNToolConfig.initConfig(FNToolConfig.class);
        // Must follow initConfig, since parsing reads the static fields that initConfig has just
        // reset.
        StatLogConfigCenter.parseConfig();
    }

    @Test
    public void gameLogsReachTheSdkLogAndTheStatTool() {
        // The first login of u1 is expected to log both a log_in event and a register event.
        call("LogManager.loginFinish", "[\"u1\"]");
        // Arguments go in as name, level, serverId and are logged as level=12 name=hero
        // serverId=s1.
        call("LogManager.selectServer", "[\"hero\",\"12\",\"s1\"]");
        call("LogManager.createRole", "[\"r1\",\"hero\",\"s1\",\"one\"]");
        call("LogManager.enterGame", "[\"r1\",\"hero\",\"12\",\"s1\",\"one\"]");
        // The level string "12" is expected in the update_level event as the number 12.
        call("LogManager.roleLevelUp", "[\"12\",\"s1\"]");
        assertEquals(1, logCount("fnsdk", "toutiao:  event log_in {\"method\":\"\",\"is_success\":true} uid=u1"));
        assertEquals(1, logCount("fnsdk", "toutiao:  event register"));
        assertEquals(1, logCount("fnsdk", "logSelectServer level=12 name=hero serverId=s1"));
        assertEquals(1, logCount("fnsdk", "toutiao:  event create_gamerole {\"gamerole_id\":\"r1\"}"));
        assertEquals(1, logCount("fnsdk", "logEnterGame roleId=r1 name=hero level=12 serverId=s1 serverName=one"));
        assertEquals(1, logCount("fnsdk", "toutiao:  event update_level {\"level\":12}"));
    }

    @Test
    public void paySuccessPostsThePurchase() {
        call("LogManager.paySuccess", PAY);
        assertEquals(1, logCount("fnsdk", "toutiao:  event purchase"));
        assertEquals(1, logCount("fnsdk", "\"content_id\":\"p6\",\"content_num\":1,"));
        assertEquals(1, logCount("fnsdk", "\"currency_amount\":6}"));
    }

    @Test
    public void levelPointsAndRegistrationByLevelFollowTheConfig() {
        // With these settings the test expects level points for levels 15 and 25 but not 16, and
        // the register event only once the level reaches 25.
        AbsFNToolConfig.upLevelChangeYD = "lv-10,20,30";
        AbsFNToolConfig.upRegByLevel = "1-20";
        // Parsing must run after the fields are set, otherwise the old settings stay in force.
        StatLogConfigCenter.parseConfig();
        call("LogManager.loginFinish", "[\"u2\"]");
        call("LogManager.roleLevelUp", "[\"15\",\"s1\"]");
        call("LogManager.roleLevelUp", "[\"16\",\"s1\"]");
        assertEquals(1, logCount("fnsdk", "[tthc] level: lv|15"));
        assertEquals(0, logCount("fnsdk", "[tthc] level: lv|16"));
        // Logging in u2 gave no register event here, because registration is held back for the
        // configured level.
        assertEquals(0, logCount("fnsdk", "toutiao:  event register"));
        call("LogManager.roleLevelUp", "[\"25\",\"s1\"]");
        assertEquals(1, logCount("fnsdk", "[tthc] level: lv|25"));
        assertEquals(1, logCount("fnsdk", "toutiao:  event register"));
        assertEquals(1, logCount("fnsdk", "[tthc] reg: succ|uid:u2|succ_level_25"));
        // A second login and a higher level for u2 must not add a second register event; the count
        // stays 1.
        call("LogManager.loginFinish", "[\"u2\"]");
        call("LogManager.roleLevelUp", "[\"26\",\"s1\"]");
        assertEquals(1, logCount("fnsdk", "toutiao:  event register"));
    }

    @Test
    public void registrationIsOncePerUserOrOnCreateRole() {
        call("LogManager.loginFinish", "[\"u3\"]");
        // The repeated login of u3 must not log a second registration.
        call("LogManager.loginFinish", "[\"u3\"]");
        assertEquals(1, logCount("fnsdk", "[tthc] reg: succ|uid:u3|succ"));
        // From here login is expected to log nothing for u4, and the registration for u4 is
        // expected when the role is created.
        AbsFNToolConfig.useCreateRoleReplaceRegister = true;
        call("LogManager.loginFinish", "[\"u4\"]");
        assertEquals(0, logCount("fnsdk", "uid:u4"));
        call("LogManager.createRole", "[\"r4\",\"hero\",\"s1\",\"one\"]");
        assertEquals(1, logCount("fnsdk", "[tthc] reg: succ|uid:u4|succ"));
    }

    @Test
    public void specialLogsCallTheChannelsApis() {
        // Calls without arguments pass "" as the argument string.
        call("LogManager.tutorialBegin", "");
        call("LogManager.tutorialComplete", "");
        call("LogManager.thaiTutorialComplete", "");
        call("LogManager.hkSelectServer", "[\"s9\"]");
        call("LogManager.hkBeforeLoad", "");
        call("LogManager.hkAfterLoad", "");
        call("LogManager.hkEnterGame", "");
        call("LogManager.hkLoginFinish", "[\"hero\"]");
        assertEquals(1, logCount("FNAdapter", "istar_api_tutorial_begin null"));
        assertEquals(1, logCount("FNAdapter", "istar_api_tutorial_complete null"));
        // The Thai tutorial call is expected to send the fixed content id FFA.
        assertEquals(1, logCount("FNAdapter", "hw_api_logFinishGuide {hw_param_logFinishGuide_contentId=FFA}"));
        assertEquals(1, logCount("FNAdapter", "hw_api_loginServerLog {hw_param_log_serverId=s9}"));
        assertEquals(1, logCount("FNAdapter", "hw_api_logloadStartBeforeLogin null"));
        assertEquals(1, logCount("FNAdapter", "hw_api_logloadFinishBeforeLogin null"));
        assertEquals(1, logCount("FNAdapter", "hw_api_logClickEnterLog null"));
        assertEquals(1, logCount("FNAdapter", "hw_api_logRoleLoginLog {hw_param_log_roleName=hero}"));
    }
}
