/*
 * Checks the service's rules by calling its Spring beans directly and, in two tests, its HTTP
 * endpoints through the base class's get helper. Each test starts from the rows that
 * ServiceTestBase resets and adds flow or age-band rows with jdbc. It then runs one query over a
 * whole month and compares counts, percentages, column heads, band lists, store ids or names with
 * fixed values. Stores 101 and 102, tags 1 and 2 and devices 1001 and 1002 are the rows that reset
 * inserts. Only the export test sets the shared Context, and clearContext removes it after every
 * test.
 */
package com.teldatro.pr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.dao.entity.AgeConfig;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.service.AgeConfigService;
import com.teldatro.pr.manager.service.DepartmentService;
import com.teldatro.pr.manager.support.basic.dto.DepartmentTagDTO;
import com.teldatro.pr.manager.support.basic.dto.UserDTO;
import com.teldatro.pr.manager.support.basic.rpc.DepartmentProvider;
import com.teldatro.pr.query.CustomerGroupExportQuery;
import com.teldatro.pr.service.impl.CustomerGroupServiceImpl;
import com.teldatro.pr.vo.AgeDistributionVo;
import com.teldatro.pr.vo.GroupDistributionVo;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The rules that the endpoints rest on, through the service's own beans.
 */
class ServiceRulesTest extends ServiceTestBase {

    @Resource
    CustomerGroupServiceImpl customerGroupService;

    @Resource
    AgeConfigService ageConfigService;

    @Resource
    DepartmentService departmentService;

    @Resource
    DepartmentProvider departmentProvider;

    /**
     * Context.CONTEXT is set by exportColumnsFollowNeedAgeAndNeedGender; removing it after each
     * test keeps that user from reaching a later test.
     */
    @AfterEach
    void clearContext() {
        Context.CONTEXT.remove();
    }

    /**
     * Builds a CustomerGroupExportQuery so the export test can cast the result back and set its
     * export flags; the window covers the whole month up to its last second, so every flow the
     * tests insert falls inside it.
     */
    static BasicQuery december(String id) {
        CustomerGroupExportQuery query = new CustomerGroupExportQuery();
        query.setId(id);
        query.setStartTime("2026-12-01 00:00:00");
        query.setEndTime("2026-12-31 23:59:59");
        return query;
    }

    /**
     * The tests use age type -1 for named personalized bands and 1 for a common band; the
     * enterprise id is always 1, and to may be null for a band without an upper bound.
     */
    void insertBand(Integer ageType, String name, Integer from, Integer to, boolean enable) {
        jdbc.update("INSERT INTO age_config (enterprise_id, age_type, name, age_from, age_to, enable) VALUES (1, ?, ?, ?, ?, ?)", ageType, name, from, to, enable);
    }

    @Test
    void aFlowCountsInTheFirstBandHoldingItsAgeAndNeedsAgeAndGender() {
        // The two bands meet at 20, so a flow aged 20 lies in both; the test expects it only in
        // Young, the first one.
        insertBand(-1, "Young", 0, 20, true);
        insertBand(-1, "Grown", 20, 40, true);
        // Each in_count1 is a distinct power of two, so every expected sum shows exactly which
        // flows were counted.
        insertFlow(101, 1, "2026-12-02 10:00:00", 20, 1, 1);
        insertFlow(101, 1, "2026-12-02 10:00:00", 21, 1, 2);
        insertFlow(101, 1, "2026-12-02 10:00:00", 41, 1, 4);
        insertFlow(101, 1, "2026-12-02 10:00:00", null, 1, 8);
        insertFlow(101, 1, "2026-12-02 10:00:00", 30, null, 16);

        GroupDistributionVo res = customerGroupService.getPersonalizationAgeGroupAndGenderDistribution(List.of(101), december("S_101"));

        List<AgeDistributionVo> ages = res.getAgeDistribution();
        assertEquals(List.of("Young", "Grown"), ages.stream().map(AgeDistributionVo::getName).toList());
        // Ages 20 and 21 count 1 and 2. Age 41 (4) lies in no band, and the flows with no age (8)
        // or no gender (16) are dropped, so the total is 3 and the shares are 1/3 = 33.33 and 2/3
        // = 66.67 at two decimals.
        assertEquals(List.of(1, 2), ages.stream().map(AgeDistributionVo::getPeopleNum).toList());
        assertEquals(List.of(new BigDecimal("33.33"), new BigDecimal("66.67")), ages.stream().map(AgeDistributionVo::getPercentage).toList());
        // Gender entry 1 holds 3 = 1 + 2, not 15. The flow aged 41 and the one without age have
        // that gender too, yet count nowhere, so a flow counts for gender only if it also falls in
        // a band.
        assertEquals(3, res.getGenderDistribution().get(1).getPeopleNum());
    }

    @Test
    void hourAndBusinessTimeFiltersKeepTheirFlowsOnly() {
        // With no age_config rows the default bands apply, and age 25 lands in the second one
        // (from 15), which is why both checks read ageDistribution index 1.
        insertFlow(101, 1, "2026-12-02 09:00:00", 25, 1, 1);
        insertFlow(101, 1, "2026-12-02 10:30:00", 25, 1, 2);
        insertFlow(101, 1, "2026-12-02 11:00:00", 25, 1, 4);
        // Marks only the 9:00 flow, the one whose in_count1 is 1, as business time.
        jdbc.update("UPDATE passenger_flow SET is_on_business_time = 1 WHERE in_count1 = 1");
        String uri = "/customerGroup/getPersonalizationAgeGroupAndGenderDistribution?id=S_101&startTime=2026-12-01 00:00:00&endTime=2026-12-31 23:59:59&";

        // Hours 10 to 11 keep the 10:30 flow (2) and drop the 9:00 and 11:00 ones, so a flow at
        // the endHour itself is left out.
        assertEquals(2, get(uri + "startHour=10&endHour=11").getJSONObject("data").getJSONArray("ageDistribution").getJSONObject(1).getIntValue("peopleNum"));
        // isOnBusinessTime=false drops the marked 9:00 flow and keeps 2 + 4 = 6.
        assertEquals(6, get(uri + "isOnBusinessTime=false").getJSONObject("data").getJSONArray("ageDistribution").getJSONObject(1).getIntValue("peopleNum"));
    }

    @Test
    void aZeroTotalGivesZeroPercentages() {
        // No flows are inserted, so every total is zero, and the service must answer zero
        // percentages instead of dividing by zero.
        GroupDistributionVo res = customerGroupService.getPersonalizationAgeGroupAndGenderDistribution(List.of(101), december("S_101"));

        // BigDecimal.equals also compares scale, so these expect ZERO with scale 0, not 0.00.
        res.getAgeDistribution().forEach(age -> assertEquals(BigDecimal.ZERO, age.getPercentage()));
        res.getGenderDistribution().forEach(gender -> assertEquals(BigDecimal.ZERO, gender.getPercentage()));
    }

    @Test
    void exportColumnsFollowNeedAgeAndNeedGender() {
        // Sets a signed-in user with id 7 in enterprise 1 and the US locale before exporting;
        // clearContext removes it afterwards.
        Context context = new Context(new UserDTO(), Locale.US);
        context.getUser().setId(7);
        context.getUser().setEnterpriseId(1);
        Context.CONTEXT.set(context);
        CustomerGroupExportQuery query = (CustomerGroupExportQuery) december("S_101");

        // Declared outside the loop so the heads of the last round, with both age and gender,
        // remain for the check after it.
        List<String> heads = List.of();
        for (boolean[] need : new boolean[][]{{true, false}, {false, true}, {true, true}}) {
            query.setNeedAge(need[0]);
            query.setNeedGender(need[1]);
            // Each head is a list of rows, and its first entry is the column title.
            heads = customerGroupService.exportFlowGroupDistribution(query).getHeadList().stream().map(h -> h.get(0)).toList();
            // Index 2 shows that two heads come before the data columns. Age alone then adds the
            // five default bands (7 = 2 + 5), gender alone adds two genders (4 = 2 + 2), and both
            // together give 29.
            assertEquals(need[0] && need[1] ? 29 : need[0] ? 7 : 4, heads.size());
            assertEquals(need[0] ? "Early youth" : "Female", heads.get(2));
        }
        // In the combined heads, index 18 names a band then a gender and index 19 a gender then a
        // band, so both naming orders appear.
        assertEquals(List.of("Old age Male", "Female early youth"), heads.subList(18, 20));
    }

    @Test
    void ageBandsAreTheDefaultsTheStoredOnesOrTheEnabledPersonalizedOnes() {
        // With no age_config rows the enterprise gets five default bands starting at 0, 15, 36, 46
        // and 61, and the last has no upper bound.
        List<AgeConfig> defaults = ageConfigService.getAgeGroupConfig(1);
        assertEquals(List.of(0, 15, 36, 46, 61), defaults.stream().map(AgeConfig::getAgeFrom).toList());
        assertNull(defaults.get(4).getAgeTo());

        insertBand(1, null, 18, 30, true);
        List<AgeConfig> common = ageConfigService.getAgeGroupConfig(1);
        // One stored common band still yields five bands, but now only the second is enabled, and
        // it starts at 18.
        assertEquals(List.of(false, true, false, false, false), common.stream().map(AgeConfig::getEnable).toList());
        assertEquals(18, common.get(1).getAgeFrom());

        insertBand(-1, "Kids", 0, 12, false);
        // A disabled personalized band leaves the result unchanged.
        assertEquals(common, ageConfigService.getAgeGroupConfig(1));

        insertBand(-1, "Adults", 18, null, true);
        // Once an enabled personalized band exists, only that kind comes back: Adults, without the
        // disabled Kids or any common band.
        assertEquals(List.of("Adults"), ageConfigService.getAgeGroupConfig(1).stream().map(AgeConfig::getName).toList());
    }

    @Test
    void eachIdKindResolvesItsStoresAndName() {
        // depIds sorts, so these compare sets of stores: O_10, UASs and the comma list reach both
        // stores, and each other kind reaches one.
        assertEquals(List.of(101, 102), depIds("O_10"));
        assertEquals(List.of(101), depIds("S_101"));
        assertEquals(List.of(101), depIds("ST_6"));
        // 102 is the store that resetData gives tag 2, and device 1002 is tied to that tag.
        assertEquals(List.of(102), depIds("T_2"));
        assertEquals(List.of(102), depIds("F_1_1002"));
        assertEquals(List.of(101, 102), depIds("UASs"));
        assertEquals(List.of(101, 102), depIds("S_101,T_2"));

        assertEquals("East Region", departmentService.getNameByIdStr("O_10"));
        assertEquals("Riverside Store", departmentService.getNameByIdStr("S_101"));
        // T_2 yields the name that resetData gives tag 2.
        assertEquals("Harbour entrance", departmentService.getNameByIdStr("T_2"));
        assertEquals("Riverside Door", departmentService.getNameByIdStr("F_1_1001"));
        // UASs and a comma list of ids give fixed collective names instead of the name of any one
        // store.
        assertEquals("我的门店", departmentService.getNameByIdStr("UASs"));
        assertEquals("多店汇总", departmentService.getNameByIdStr("S_101,S_102"));
        // An id that resolves to nothing gives null rather than an exception.
        assertNull(departmentService.getNameByIdStr("ST_5"));
    }

    List<Integer> depIds(String id) {
        // TreeSet sorts and drops duplicates, so the checks do not depend on the order or repeats
        // of what the service returns.
        return List.copyOf(new TreeSet<>(departmentService.getDepIdsByIdStr(id, 1, 7)));
    }

    @Test
    void storeTagsComeByDescendingSortThenTagsWithoutSortByTagId() {
        List<DepartmentTagDTO> tags = departmentProvider.getTagsAndDeptListByTags(1, List.of(7, 5, 4, 6), 7);

        // The tags are asked in the order 7, 5, 4, 6 and come back as 6, 5, 4, 7, so the provider
        // reorders them instead of keeping the asked order.
        assertEquals(List.of(6, 5, 4, 7), tags.stream().map(DepartmentTagDTO::getTagId).toList());
        // Tag 5 comes with two departments.
        assertEquals(2, tags.get(1).getDepartmentList().size());
    }

    @Test
    void primaryPortExportTakesAtMost31Days() {
        String uri = "/opAnal/exportPrimaryPortTrafficDetail?id=S_101&startTime=2026-12-01 00:00:00&endTime={end}";

        // get fills {end} from its uriVariables. An end exactly 31 days after the start is
        // accepted with code 0.
        assertEquals(0, get(uri, "2027-01-01 00:00:00").getIntValue("code"));
        // One day more is refused with code 400 in the JSON body.
        assertEquals(400, get(uri, "2027-01-02 00:00:00").getIntValue("code"));
    }
}
