/*
 * Holds shared constants for a chat app and a few time helpers. It has integer codes for message
 * kinds, delivery states and request codes, string keys, three index-aligned site arrays and a
 * long list of package identifiers. getTimeStamp writes a dash-separated local time, and getTime
 * reads the hour and minute fields back out of that text. getTimeStamp2 writes epoch milliseconds
 * instead, and getTime2 accepts either form, trying the millisecond one first. Every member is
 * static, and the only state that can change is the non-final String fields near the end, which
 * any class may reassign.
 */
package com.selvevik.videocalling.RandomChat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Used only through its static members. No constructor is declared, so the default public one
 * still allows an instance, but an instance carries no data of its own.
 */
public class Constants {
    /**
     * OTHER_MESSAGE and USER_MESSAGE are 0 and 1, the same numbers as TYPE_TEXT and TYPE_IMAGE
     * below. A value alone does not show which of the two sets it came from, so code must know
     * which field it is reading before comparing.
     */
    public static final int OTHER_MESSAGE = 0;
    public static final int USER_MESSAGE = 1;
    /**
     * These hold key text, not data. Lower-case and upper-case keys are mixed, for example
     * "room_id" next to "LOOKING_FOR". The exact case is part of the key because String comparison
     * is case-sensitive, so code on both sides should use the constant rather than retyping the
     * literal.
     */
    public static final String ROOM_ID = "room_id";
    public static final String LOOKING_FOR = "LOOKING_FOR";
    /**
     * Boolean states are kept as the text "false" and "true" and must be compared with equals, not
     * ==. Boolean.parseBoolean reads these two correctly but turns any other text, including null,
     * into false, so a misspelt value reads as FALSE.
     */
    public static final String FALSE = "false";
    public static final String UUID = "uuid";
    public static final String TRUE = "true";

    /**
     * Upper-case key names. The field DONE_CHAT lacks the trailing S that its value "DONE_CHATS"
     * has, so a text search for the stored key must use the value's spelling, not the field name.
     */
    public static final String USER_COUNT = "USER_COUNT";
    public static final String CHAT_COUNT = "CHAT_COUNT";
    public static final String DONE_CHAT = "DONE_CHATS";
    public static final String CHAT_ONLINE_USER_LIST = "CHAT_ONLINE_USER_LIST";
    public static final String COMMANDS = "COMMANDS";

    /**
     * Capitalised display words. A match against them is case-sensitive, so lower-case "yes" is
     * not equal to YES.
     */
    public static final String CANCEL = "Cancel";
    public static final String YES = "Yes";
    public static final String BOTTOM_SHEET = "bottomSheet";
    public static final String storage = "messenger.chat.social.messenger.Activities";
    public static final String fileName = "navDrawer";
    public static final String TAG = "TAG";
    /**
     * Has the same value, 0, as REQUEST_PERMISSION further down. Where both arrive at one result
     * handler, the number alone cannot tell them apart.
     */
    public static final int REQUEST_GET_IMAGE=0;

    /**
     * Like every static final field initialised with a literal in this class, this is a
     * compile-time constant. Classes that reference it take the text when they are built, so
     * changing the value means rebuilding those classes, not just this one.
     */
    public static final String API_KEY="YOUR_API_KEY";

    public static final String USERS="USERS";
    /**
     * Typed long, so arithmetic that mixes it with int operands is done in long. The int literal
     * 10000 is widened when it is assigned.
     */
    public static final long COUNT = 10000;
    /**
     * The value is camelCase ("findAgain") while most neighbouring keys are upper case, so it
     * cannot be rebuilt from a naming pattern. Callers should pass the constant itself.
     */
    public static final String FIND_AGAIN = "findAgain";
    /**
     * Message type codes run 0 to 3 and the ad codes continue with 4 and 5. All six are distinct
     * and contiguous, so any of them can index an array of length 6 or select a switch case
     * without clashing.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_NOTICE = 3;

    /**
     * Continuing the message-type sequence lets one int field hold either a message kind or an ad
     * slot. The field name TYPE_AD_MIDIUM_RECT must be referenced exactly as spelt.
     */
    public static final int TYPE_AD_BANNER = 4;
    public static final int TYPE_AD_MIDIUM_RECT=5;

    /**
     * READ is numerically above DELIVERED, and 0 is left unused. An int field that was never set,
     * and so still has Java's default of 0, is therefore distinct from both states.
     */
    public static final int DELIVERED = 1;
    public static final int READ = 2;

    /**
     * LOCATION_PERM uses 101, so it stays apart from this code and from REQUEST_GET_IMAGE, both of
     * which are 0.
     */
    public static final int REQUEST_PERMISSION=0;
    public static final int LOCATION_PERM =101;

    /**
     * Formats the current moment in the default locale and time zone as six dash-separated fields:
     * day, month, four-digit year, hour, minute and second. The pattern hh is the 12-hour field
     * (01 to 12) and has no am/pm marker. So 14:07:09 and 02:07:09 both end in "02-07-09". A new
     * SimpleDateFormat is made on each call because instances of that class are not safe to share
     * between threads.
     */
    public static String getTimeStamp(){
        // The day comes first, so sorting these strings as text does not sort them by time. For
        // example, day 02 of a later month sorts before day 15 of an earlier month.
        return new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(new Date());
    }

    // Returns "hh:mm" taken from a timestamp made by getTimeStamp()
    public static String getTime(String timestamp){
        // Splitting on "-" gives [dd, MM, yyyy, hh, mm, ss], and indexes 3 and 4 are the hour and
        // minute, so "xx-xx-xxxx-02-07-09" yields "02:07". The string is split twice, once for
        // each field. Input with fewer than five fields throws ArrayIndexOutOfBoundsException and
        // null throws NullPointerException; unlike getTime2, neither is caught here.
        return timestamp.split("-")[3]+":"+timestamp.split("-")[4];
    }


    /**
     * Returns epoch milliseconds as a decimal string, which does not depend on locale or time
     * zone. getTime2 reads this form back with Long.parseLong. Two calls in the same millisecond
     * return equal strings.
     */
    public static String getTimeStamp2(){
        // System.currentTimeMillis follows the device's wall clock. If that clock is set back, a
        // later stamp can be numerically smaller than an earlier one.
        return String.valueOf(System.currentTimeMillis());
    }


    /**
     * Turns a stored time into "hh:mm". It tries the millisecond timestamp from getTimeStamp2
     * first and falls back to the dash-separated date from getTimeStamp. Any Exception raised
     * along the way leads to the fallback, and if the fallback also fails the result is the empty
     * string, so callers get text back instead of an exception.
     */
    public static String getTime2(String timestamp,String date) {
        try {
            // A blank or whitespace-only timestamp skips parsing and goes straight to the date
            // string. A null timestamp throws on trim(); the catch below takes it to the same
            // fallback.
            if (timestamp.trim().length() > 0) {
                // Uses the 12-hour field without am/pm, the same "hh:mm" shape that getTime
                // produces from the older format. The time is formatted in the default time zone,
                // so the same millisecond value can show different hours on devices set to
                // different zones.
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
                // Long.parseLong rejects anything that is not a plain decimal long, such as
                // "12:30" or a number beyond the long range. It throws NumberFormatException,
                // which the catch turns into the date fallback.
                Date d = new Date(Long.parseLong(timestamp));
                // Produces a two-digit hour and minute. For example, a Date at 14:05 local time
                // gives "02:05".
                return formatter.format(d);
            }else{
                // Does the same extraction as getTime, taking fields 3 and 4 of the dash-split
                // date. If date is null or has too few fields, this throws inside the try, and the
                // catch runs the identical split again, which fails the same way and ends in "".
                return date.split("-")[3]+":"+date.split("-")[4];

            }
        } catch (Exception e) {
            try {
                // Reached when the timestamp was null or not a number, or when the else branch
                // threw. For example, timestamp "abc" with date "xx-xx-xxxx-02-07-09" gives
                // "02:07".
                return date.split("-")[3]+":"+date.split("-")[4];
            } catch (Exception e1) {
                // The last resort is an empty string, not null, so the result can be shown or
                // concatenated without a null check.
                return "";
            }
        }

    }

    /**
     * A fixed list of Android application package identifiers, sorted roughly but not strictly
     * alphabetically. Two of the final three entries repeat ids that appear earlier, so the length
     * is larger than the number of distinct ids; a contains-style check is unaffected, but a set
     * built from the array will be smaller. Matching is case-sensitive, and a few entries start
     * with an upper-case letter. The array reference is final but its slots are not, so any class
     * can overwrite an entry.
     */
    public static final String[] packageName = {"adapps.co.verdadoreto","air.com.dosware.myconference",
            "air.com.roulette.LiveChatRoulette","air.com.stardoll.access","air.meez.app.Towers","airapp.io.bolsafamilia","american.chatmeetfriends",
            "anew.ap.chattalk","app.com.asn.meuzapzap","app.source.getcontact","app.zenly.locator","Solbenex.Random.Video.Chat.Livetalk.Messenger","appinventor.ai_rafaelaraque007.Reacciones",
            "appinventor.ai_rodrigo2017.cantodepassarosbrasileiros","appinventor.ai_zoom_Development7.TC","ar.com.cadena3.mensajeroradiopopular","ar.com.claro.android","ar.com.personal",
            "astra.romyapps.phonenumbervip","bcq.xpdo.jimotalk","be.randevu.randevu","bkav.android.inputmethod.gtv","bnb.rightnow.ting","br.com.classapp.ClassApp","br.com.jequiti.zapsac3","br.com.vivo.vivoeasy",
            "br.gov.caixa.bolsafamilia","br.gov.caixa.idjovem","br.gov.caixa.trabalhador","br.gov.sp.prodesp.spservicos","br.org.sidi.butler","by.inccorporationanika.friends","by.mts.client","ch.protonmail.android",
            "ch.threema.voicemessageplugin","chat.argentina","chat.ola.vn","chatbr.spicychat","clone.whatsapp","club.english.keyjay","club.mokomoko.pd04","cn.tianya.light","co.clover.clover","co.happybits.marcopolo",
            "co.inbox.messenger","co.quteapp.qute","co.triller.droid","co.vine.android","com.abc.kamacho","com.access_company.android.nfcommunicator","com.acmapps.miamorteamo","com.additions7.info",
            "com.adevtechtopapps.smsbundle.messagecollection","com.adopteunmec.androidmx","com.adopteunmec.androidpl","com.agerigna.keyboard","com.ahnhj.ourahj","com.ain.android.beta","com.aiyouzhe.tieba",
            "com.akasanet.yogrt.android","com.aleskovacic.messenger","com.alibaba.android.rimet","com.alibaba.mobileim","com.alittihad.crop.picture","com.allmuze.app","com.along02.btnotification","com.alrwabeeapp.herbalmedicine",
            "com.alsamak.mohammed.fontfornameandnososforall","com.Alsayfam","com.altrthink.himachat","com.altrthink.hitmeup","com.alundaani.dual.one","com.amberfog.vkfree","com.amuzestudios.chatr","com.andr.evine.who",
            "com.androhelm.antivirus.free2","com.android6park.m6park","com.androidaplicativos.rastreadordecelular","com.androidaplicativos.rastreadordecelularpro","com.androston.lovemessages","com.androston.lovepictures",
            "com.ansh.lovewalls","com.antivirus","com.anykey.ulala","com.aodle.src","com.aol.mobile.altomail","com.app.meulike","com.app.tiki.multimessenger","com.apparab.aramel","com.applemessenger.message.free",
            "com.appmahal.app","com.appmahal.chat","com.appple.app.email","com.appriss.mobilepatrol","com.appsbeldo.nettrueaisdtac","com.appsgameszone.wifi.hifi.master.key.password.hacker.free","com.appsgo.loveis",
            "com.arabe.banatchat.mobachircamera","com.arabiandate","com.arabyfree.zakhrafa","com.areyouinterested.android","com.arvin.applemessage","com.ashabe.www","com.asiainno.uplive","com.asiandate","com.askfm",
            "com.askmeapps.linelove","com.assai.app","com.asus.contacts","com.att.miatt","com.att.miunefonmx","com.avast.android.vpn","com.azarlive.android","com.b2go.hieveryday","com.badoo.mobile","com.banana.studio.sms",
            "com.bbm","com.becandid.candid","com.beetalk","com.behance.behance","com.beint.pinngle","com.beint.zangi","com.berkan.begenimatikC","com.bestreview16.vpnmasterfree","com.bettertomorrowapps.spyyourlovefree",
            "com.bigvoize.app","com.Birthdays.alarm.reminderAlert","com.bismidialer","com.blablaconnect","com.black4whitedating.app","com.blackberry.hub","com.blagues2.noukates","com.blendr.mobile","com.bloomer.bloomerapp",
            "com.bloomyapp","com.blued.international","com.bluelionmobile.qeep.client.android","com.bobbinchat","com.br.birdletter","com.briniclemobile.wibeetalk","com.bsb.hike","com.btb.minihompy","com.bumex.android.bumeran","com.bumpninc.bumpn",
            "com.calea.echo","com.camchat4mobile","com.camerum.android.app.operadora","com.camshare.camfrog.android","com.canavardevteam.whatappprofilimekimbakti","com.catbag.lovemessages","com.catbag.messages","com.cerminara.yazzy","com.chat.ruletka","com.chatgum.chat.rooms",
            "com.chatous.chatous","com.chatous.pointblank","com.chatroullete.alternative","com.chikka.gero","com.ChinaMobile","com.churros.randomchat.app","com.circlestudios.follow","com.cit.nokatkebarsowarwapost","com.clashofclans.supercell.hack",
            "com.classic.lurdes","com.cmcm.live","com.coccoc.trinhduyet","com.coccoc.trinhduyet_beta","com.colondee.simkoong3","com.colure.app.privacygallery","com.comcast.hsf","com.conbus.app.listen","com.concentriclivers.mms.com.android.mms",
            "com.connected2.ozzy.c2m","com.contapps.android","com.cootek.smartdialer","com.cotoone.nagizi","com.cryptall","com.cubamessenger.cubamessengerapp","com.cupleaza.android","com.curse.highwind","com.cypien.leroy","com.czbix.v2ex","com.dada.video.app",
            "com.daichi.mysns","com.dand.first","com.darjjeelling.app.followtool","com.darkjs.jfolla","com.dartit.RTcabinet","com.daso.jayforpoun","com.dating.android","com.daumkakao.android.brunchapp","com.dchistyakov.vkmessenger.ui","com.dcinside.app",
            "com.dd.faceage","com.deflact.jamfl","com.dena.mirrativ","com.dev.puer.guestsvk","com.dhj.allstatus","com.disa","com.discord","com.dish.mydish","com.disney.disneygif_goo","com.djezzy.internet","com.dk.omega.chat","com.doomredmage.chat18mais.go",
            "com.doppies.week.doppiesweek","com.dorsia.amanda","com.dot.azkari","com.dotanime.animewallfullhd","com.douban.frodo","com.doublegis.dialer","com.drive2","com.dual.messenger","com.earncents","com.eazyappstudio.stickerlinebeauty",
            "com.eed.app.safak","com.eico.weico","com.elitask.elitask","com.embeepay.mpm","com.endloop.WhatsAppsPics","com.endressdreamky.loveting","com.enegist.zone","com.enflick.android.TextNow","com.enterkomug.justlo",
            "com.enterkomug.linduu","com.ertelecom.agent","com.esealed.dalily","com.esmobile.reverselookupfree","com.exutech.chacha","com.facebook.flash","com.facebook.groups","com.facebook.katana","com.facebook.lite","com.facebook.Mentions",
            "com.facebook.orca","com.farmersonly.android","com.fbm.aventura","com.fenomenya","com.finchmil.thtclub","com.fineapptech.ttalk","com.fingerrap.minemapstwo20161023","com.fluxtechsolution.nonfollower","com.forfuntime.szobcy",
            "com.foursquare.robin","com.fovplusapp.com","com.foxfi","com.free.vpn.proxy.unblock.unlimited","com.freeinternet2","com.freewebnet.wificon4","com.frend.chatter","com.friendscube.somoim","com.fsck.k9","com.facebook.moments",
            "com.fsp.android.c","com.fsp.android.friendlocator","com.ftw_and_co.happn","com.FunForMobile.main","com.ga3da.app","com.gam.antiporno","com.gamehi.suddenAttack","com.gammaone2","com.garena.ruma","com.gdacarv.app.mensagensparacelular",
            "com.getaction","com.getnearcircles.nearcircles","com.gettechnology.incomeon_income","com.getvesna.android","com.github.shadowsocks","com.github.vkguests","com.glebzakaev.mobilecarriers","com.glidetalk.glideapp","com.glowingsoft.dilchaspqissay",
            "com.glynk.app","com.gmail.geovanneb.DeclaracoesDeAmor","com.gmail.geovanneb.Frases_Bonitas","com.goctamhon.chatstrangers","com.GoFundMe.GoFundMe","com.gogii.textplus","com.google.android.apps.access.wifi.consumer","com.google.android.apps.blogger",
            "com.google.android.apps.fireball","com.google.android.apps.googlevoice","com.google.android.apps.hangoutsdialer","com.google.android.apps.messaging","com.google.android.apps.plus","com.google.android.apps.tachyon","com.google.android.gm","com.google.android.talk","com.google.android.wearable.app",
            "com.grinbi","com.grindrapp.android","com.groupme.android","com.gun0912.kakao","com.habibihza.smsin","com.halawiyatsamira.reader","com.Hamaandroidas","com.hancom.interfree.genietalk","com.hb.dialer.free","com.heisenberg.ianalyzer","com.hello.application","com.hellopal.android","com.herzick.houseparty","com.heydate.android","com.hfreapp.tarjama",
            "com.hi5.app","com.higalabo.horoscope","com.hippeis.dating","com.hnib.smslater","com.holiestep.msgpeepingtom","com.honeythink.honeythink","com.hong.fo3share","com.hootsuite.droid.full","com.hoott","com.hornet.android","com.hotornot.app","com.hubsec.altoalcrimen","com.hudu.huvu","com.hun.exuapp",
            "com.icq.mobile.client","com.ideaplus.panicbuttonjatengpolice","com.idhmedia.indahash","com.idqfzqxeuv5i9a1ofyx2q","com.igg.android.im","com.ikeyboard.theme.Snow","com.ilcompany.inglikes","com.iliberi.aplicarium.trucos1000seguidores","com.ilizium.iliziumig","com.immomo.momo","com.imo.android.imoim","com.imo.android.imoimbeta",
            "com.imoplus","com.imvu.mobilecordova","com.inchallah.inchmobile","com.indiegogo.android","com.infibond.infi","com.infiniti.kalimat","com.influenster","com.info.addmew","com.innotree.meetwo","com.insprokazan","com.instagram.android","com.internetdesignzone.quotes","com.intixdwc.restix.customer","com.ionicframework.mySSO131977","com.ios.fullscreen.dialer.theme","com.ironwaterstudio.psycho","com.isharing.isharing",
            "com.jaemin.bible","com.jamalsoftware.legendaparafotosoficial","com.jamapps.de7kswercc","com.jappy.mobileMessenger","com.jaumo","com.jaumo.gay","com.jaumo.lesbian","com.jb.gosms","com.jb.gosms.pctheme.gotmejunglejewels","com.jb.gosms.widget","com.jianshu.haruki","com.jio.join","com.jiochat.jiochatapp","com.jobsquareapp","com.jpnumber.activity","com.jshon.yxf",
            "com.juphoon.justalk","com.justalk.android.pro","com.justunfollow.android","com.kakao.group","com.kakao.story","com.kakao.talk","com.kamcord.app","com.kanishq.weblite","com.karandroid.sfksyr","com.kaskus.android","com.kayac.nakamap","com.keek","com.kickstarter.kickstarter","com.kimcy929.hashtags","com.kimo.tandif","com.kiravi.chatdzair.ta3arof.banat","com.kismia","com.kk.contacts",
            "com.kksms","com.koikatsu.android.dokidoki2.kr","com.konoze.khatem","com.KrackenApps.outl00k","com.kreado.jugl2","com.kt.zservice","com.ktcccp.videofacetime","com.ktix007.talk","com.lavendrapp.lavendr","com.lessiastar.groupvideochatlive","com.letscombine.pokemongo","com.letsdogether.dogether","com.lexmobile.migrant","com.lgana.voip","com.lguplus.blocksmishing","com.lhh.doosaram","com.likesfamousapp","com.linecorp.conference","com.linecorp.lineblog",
            "com.linecorp.linelite","com.link.messages.sms","com.linkedin.android","com.lite.facebook.messenger","com.livevideos.liveimohd","com.llspace.pupu","com.lookapp.android","com.loudtalks","com.m.attia.wifeadvices","com.Mabrook.Mabrook","com.mabrookprime.app","com.mach.senti.app","com.machipopo.media17","com.madpixels.stickersvk","com.magephonebook.android","com.magicjack","com.majedev.superbeam","com.malditosistema.streamingplayer.streamingplayer","com.mandicmagic.android","com.manrapps.ok","com.marcow.birthdaylist","com.mate1.DatingApp",
            "com.max83ok.ff","com.mazomedia.snixx","com.meetme.android.activities","com.meetup","com.megadroid4u.testsforgirls","com.mentisco.freewificonnect","com.mesh.video","com.messageiphone.imessengerios9","com.selvevik.lite.app","com.MiANSES","com.mico","com.microsoft.exchange.mowa","com.mikjamapps.mod7eka","com.miui.enbbs","com.mixlr.android","com.mju.newzgram","com.mlive.mliveapp",
            "com.mobappcreator.app_63498_66617","com.mobihome.livemobilelocationtracker","com.mobile.dualwha","com.mobile.speedtalk","com.mobileartsme.SecretBox","com.mobilemotion.dubsmash","com.mobiles.numberbookdirectory","com.mobiletracker.location","com.mobions.asked","com.modilre.cmapp","com.modoohut.dialer","com.mohit.quotes","com.mondeapp.mondeapp","com.moobky.MiPolicia","com.moovechat","com.motorola.ptt.prip","com.motorola.ptt.prip.br","com.mrnumber.blocker","com.mrwonderful.app",
            "com.mslite.liteforfacebook","com.muhappet.android","com.muper.radella","com.my.mail","com.mylikemeter.mobile","com.mywickr.wickr2","com.myyearbook.m","com.mzba.happy.laugh","com.n3t0l0b0.blogspot.mpc.view.lite","com.nana.updatestatuskeren","com.nandbox.nandbox","com.nanoidea.phfreetxt","com.narvii.amino.master","com.narvii.amino.x130054335","com.narvii.amino.x244304829","com.narvii.amino.x67",
            "com.narvii.amino.x71","com.narvii.amino.x89","com.naver.android.lineplayer","com.naver.android.pholar","com.nbapstudio.fblite","com.nektome.talk","com.netease.mobimail","com.new_profile_visitors","com.newFaceView.app","com.newtv.tvnet","com.nexon.nxplay","com.nextdoor","com.nga.bbs","com.nhn.android.band","com.nhn.android.blog","com.nhn.android.mail","com.nhn.android.navercafe",
            "com.nhncorp.lineq","com.nice.tutulive","com.nil.danjjak","com.nimbuzz","com.nintendo.zaaa","com.nirkof.smsp","com.nirkof.stickers","com.nkailapro.souka.hikams","com.nono.android","com.NoonDate","com.nowitgoesapps.fgts.inativo","com.noyesrun.meeff.kr","com.ntt.ocndenwa","com.ntt.ocnmobileone","com.ntt.voip.android.com050plus","com.numbuster.android","com.numplates.nomera3","com.odario.swist","com.onemt.gamco","com.onexsoftech.mobilenumbertracker","com.oovoo",
            "com.openvacs.android.oto","com.openvacs.android.otog","com.opera.mini.native","com.opera.mini.native.beta","com.p1.chompsms","com.paa.tssjilfree","com.pakistan.chat","com.palringo.android","com.paltalk.chat.android","com.palusin.izaksoundboard","com.palusin.stachu.stachujones","com.palusin.wieslawwszywka","com.panasonic.asc.cse.lch.dppservice",
            "com.paphus.julie","com.parship.android","com.paschenko.socionique","com.pasifapp.jelichatmeetmo","com.path","com.pepo.production","com.perm.kate_new_6","com.phhhoto.android","com.phoneBook","com.pinger.textfree","com.pinkapp","com.pinkappfd.cssengerapp","com.pinterest","com.pinterest.lite","com.pizzaentertainment.omegle","com.planetromeo.android.app","com.plato.android","com.playstation.mobilemessenger","com.plus.fb","com.pockybop.sociali","com.pof.android","com.polyglotmobile.vkontakte",
            "com.postagain.android","com.primo.mobile.android.app","com.privacystar.android.spg","com.pro.dev.my.mobile.disk.on","com.proaegean.viatori","com.proais12.promotionnetais","com.profile.admires_stalkers_unknown","com.projectgoth","com.projectm.ezbrother.ssm","com.psiphon3","com.psiphon3.subscription","com.ptcl_app.main","com.pudra.shop.pudra","com.quoord.tapatalkpro.activity","com.quora.android",
            "com.quoteapp.kuancaption","com.quoteapp.kuanquotes","com.qzone","com.radiusinteractive.waridmobileapp","com.rainbowtekinc.chineseinusa","com.rcplus","com.real.internetspeedbooster","com.rebelvox.voxer","com.rebtel.android","com.redcactus.repost","com.rediff.mail.and","com.remmoo997.flyso","com.repost","com.reverllc.rever","com.revesoft.hybriddialer","com.revesoft.itelmobiledialer.dialer","com.revesoft.mobiledialer.ajwatalk_1482321778523_12216",
            "com.revesoft.mobiledialer.dialglobe_communication.marrygold","com.revesoft.mobiledialer.hellopak_46013","com.revesoft.mobiledialer.playstar_20167","com.revesoft.mobiledialer.zoom_talk_pvt.united_fone","com.revesoft.mobiledialerplus","com.riotgames.mobile.leagueconnect","com.rmsoft.follower.insight","com.rockstone.bottle","com.rts.ic.ym","com.ruknaa.mookjeeb","com.russiatelegram",
            "com.samsung.accessory","com.samsungcard.baby","com.sangtalk.app.plus","com.sankuai.movie","com.sat.projects.smartsat","com.sayhi.plugin.moxi","com.science.wishboneapp","com.scorp","com.sebacylon.starterpackappfree","com.sec.spp.push","com.seilcre.aloha","com.sembozdemir.renstagram","com.services.movistar.ar","com.sgiggle.production","com.shaadi.android","com.Shareitapplication.shareit","com.shashavs.bltalkie","com.shuapps.himabu",
            "com.sidefeed.TCLive","com.signal.android","com.simpler.contacts","com.simpler.dialer","com.sina.weibo","com.sindyentalks.chat","com.siparisapp.iyizle","com.sisunapp.wisesaying","com.skout.android","com.skt.prod.tmessage","com.skt.prod.tphonelite","com.skt.ptt","com.skt.tjuniorparents","com.sktelecom.smarthandoff","com.skyfireapps.followersinsightapp","com.skype.polaris","com.skype.raider","com.sliq.android.sliq","com.smartyappo.thaistickerline","com.smiles.forviber",
            "com.smiles.stickers","com.smslove.rasail_sakhina_habibi","com.smsplus.app","com.snaappy","com.snapchat.android","com.snazeetalk","com.snrblabs.grooveip","com.snsplus.soqlive","com.sntown.messengerpal","com.social.networks","com.socialmedia.litemessenger.facebook","com.socialz.msg","com.sociovids.bigoproyek","com.softlab.livetalk","com.sparkslab.dcardreader","com.spcards.cards2",
            "com.sptelivoip","com.ssoft.newsekbam","com.stackexchange.marvin","com.stager.stager","com.starproject.messagebeta","com.starstable.friends","com.statuses","com.strastar.dimeclub","com.streamago.android","com.streetmapview.pato","com.stupeflix.legend","com.styleshare.android","com.sub1nre.chat01","com.subwaysurfers.cheats.prank","com.sumrando.openvpn","com.sundrey.delmsg","com.sunfun.wetouch",
            "com.sweilemj.groupwh","com.synergetechsolutions.nearbylive","com.tacota.dioza","com.taggedapp","com.takipgram.andrapp","com.talkatone.android","com.talkray.client","com.tappple.followersplus","com.taptrip","com.tbeasy.mojisms","com.team.s.ifTalk","com.team.s.secTalk","com.telenordigital.contacts","com.tellm.android.app","com.tencent.minihd.qq","com.tencent.mm","com.tencent.mobileqqi","com.tencent.mtt","com.tencent.pb","com.tencent.qqlite",
            "com.tencent.qt.qtl","com.tenthbit.juliet","com.tesla.whomwp","com.textmeinc.freetone","com.textmeinc.textme","com.textmeinc.textme3","com.textra","com.texty.sms","com.thaifriendly.app","com.thalia.pink.glitter.keyboard","com.thdev.baby1","com.thebylito.cakenews","com.therichteam.myapplication002","com.tiggel.truthordareparty","com.timehop","com.tinder","com.tkcp_kazan","com.tkgm.parselsorgu","com.tmvno.thepay","com.topface.topface",
            "com.touchtalent.bobbleapp","com.tozelabs.tvshowtime","com.tpas.glitter.emoji.keyboard.changer","com.tppm.gold.glitter.keyboard","com.tppm.neon.blue.emoji.keyboard","com.tppm.pink.glitter.emoticon.keyboard","com.tr.GoodMorning","com.tracfone.straighttalk.myaccount","com.tracfone.tracfone.myaccount","com.trantri.karaoke","com.triladroid.locationshare",
            "com.trtf.blue","com.truecaller.messenger","com.tuenti.messenger","com.tumblr","com.turkcell.bip","com.twitter.android","com.twoo","com.twoultradevelopers.asklikeplus","com.unearby.sayhi","com.validio.kontaktkarte.dialer","com.vanguarda.reportervanguarda","com.vaultmicro.kidsnote","com.vavetech.superapp","com.verizon.messaging.vzmsgs","com.vibeplus.app","com.viber.installer","com.viber.voip","com.viettel.mocha.app","com.vinetree.gametalktalk2","com.vingle.android","com.vk.snapster",
            "com.vkguestslite.andr","com.vkontakte.android","com.vladlee.easyblacklist","com.voizecardviberplusvoipdialer.voizecardviberplus.sajibcard","com.vox.mosippro","com.voyagerinnovation.talk2","com.vpnmaster.freevpn","com.wakie.android","com.wamba.client","com.waplog.social","com.waplogmatch.social","com.watagame.skymo","com.waveapplication","com.weareher.her","com.wearehere","com.wefi.wefi.ais","com.weheartit","com.weico.international","com.welovetraffic.app","com.wephoneapp","com.wescan.alo","com.wGostivkontakte9","com.whatisone.afterschool","com.whatsapp","com.whatscan","com.whoshere.whoshere","com.willsm.macaron","com.wire","com.wishapps.wishtalk","com.wlikepod_3980963","com.wm.mbtistickers","com.wNevidimkaVkontakte_3974642","com.wodi.who","com.wOdnoklassnikidlyaVseh_4123423","com.wOdnoklassnikivseti_4012917","com.wonderabbit.couplete","com.woozworld.woozworld.app","com.workbench.siberalem","com.worldapps.freeig","com.wTMBSchat","com.wVKNevidimka_3934039","com.wVkontaktesdruzyami_3831735",
            "com.wVkontakteStarayaVersiya_4017396","com.wWasupGoldmessenger","com.wWhatsUpMessenger_4083770","com.wZapChatMessenger5","com.wZapZap_4252013","com.xapp.randomvideochat","com.xareapps.taborznakomstva","com.xda.labs.play","com.xiaprojects.she.friendslooklikeme","com.xitek.wujiforum2013","com.xoso.minhngoc","com.yahom.mail","com.yahoo.mobile.client.android.im","com.yahoo.mobile.client.android.mail","com.yeoboya.com.yeoboya","com.yik.yak","com.yomeet.yomeet","com.youmail.android.vvm","com.zarepost.vk","com.zhihu.android","com.zhiliaoapp.lively","com.zhiliaoapp.musically","com.zhiliaoapp.musicallylite","com.ziberzoft.pro12call",
            "com.ziberzoft.protruemoveh","com.zing.zalo","com.zinn.currentlocation","com.zinn.currentmobiletrackerlocation","com.zong.customercare","com.zoosk.zoosk","com.zrapp.spynumber1","com.zueiraswhatsapp","com.zulixsoft.android.bluetoothdetector",
            "comabdilqd.swhaitsapp255","datingapps.luff","de.avm.android.fritzapp","de.avm.android.myfritz","de.avm.android.wlanapp","de.blinkt.openvpn",
            "de.deutschepost.postident","de.eplus.mappecc.client.android.alditalk","de.eplus.mappecc.client.android.ayyildiz","de.eplus.mappecc.client.android.ortelmobile","de.eue.mobile.android.mail","de.flircik.randkionline",
            "de.freenet.mail","de.georepublic.crust.wifi.android","de.gmx.mobile.android.mail","de.heinekingmedia.dsbmobile","de.hoomn.app","de.md.meinmd","de.nebenan.app","de.nr.android.app.locator.second","de.resolution.yf_android",
            "de.startupfreunde.bibflirt","de.telekom.android.customercenter","de.telekom.mail","de.telekom.mds.mbp","de.web.mobile.android.mail","de.wgsoft.scanmaster","drug.vokrug","dt.axemtv.tvnet","elementare.frases","elementare.frasesamor",
            "elementare.frasesmusicas","elementare.frasesparastatus","elementare.versiculodia","elhous.futurapps.whatsaptheme","es.cell.tracker.kids","es.tid.gconnect","finarea.MobileVoip","fop.talk.eight","free.text.sms",
            "free.text.smsdroid","friends.chat","gkey.wholike","gohawaii2020.gohawaii2020","handasoft.dangeori.mobile","hdmediagroupvn.dacdv.xosolive","himakko.chat","hotmail.app","hsoft.mobile.chatrule","id.trikajik.LKHYTUJHJGBHGJHK",
            "imok.app.com.imok","in.mohalla.sharechat","inetwork.tictictalk.chat","info.aspirit.tumblean","intart.bramka.sms","io.avocado.android","io.friendly","io.gonative.android.rzkyq","io.lulala.apps.dating","io.miltec.vodi",
            "it.bjarn.android.subscribercount","it.medieval.blueftp","jcsla.randomtalk","jeh.barnamajmoadine","jeh.makanmotasil","jhsmt.shifa.ki.duain","jp.ad.iij.couponswitch","jp.ad.iij.miodial","jp.ameba","jp.chat24.talk",
            "jp.co.airfront.android.a2chMate","jp.co.appland.gyaruru","jp.co.carview.minkara.minkara","jp.co.cyberagent.miami","jp.co.dwango.nicolivebroadcaster","jp.co.elecom.android.qrlink","jp.co.fenrir.android.sleipnir",
            "jp.co.fusioncom.smartalk.android","jp.co.kactel.shodo","jp.co.machicomi","jp.co.nttdocomo.areainfo","jp.co.rakuten.android.mailer","jp.co.rakuten.broadband.sim","jp.co.rakuten.denwa","jp.co.sensyusya.vpngateviewer","jp.co.wakawaka.tumvie",
            "jp.co.yahoo.android.partnerofficial","jp.co.yahoo.android.ymail","jp.co.yahoo.android.ymobile.mail","jp.cocone.pocketcolony","jp.com.snow.contactsx","jp.eonet.kopt.voip.android.mobilephone050","jp.freetel.app.android","jp.freetel.freeteldenwa.app","jp.furyu.colome",
            "jp.gree.android.app","jp.mbga.portal.lite","jp.mineo.app.eco","jp.mixi","jp.nanagogo","jp.nator.hd","jp.naver.line.android","jp.naver.linecard.android","jp.naver.lineplay.android","jp.ne.biglobe.biglobesim","jp.poiboy","jp.pxv.android",
            "jp.sukima","jp.telnavi.app.phone","jp.uqmobile.uqmobileportalapp","jp.xrea.poca.antennapict","jp.ymobile.android.myymobile","jp.youbride.android","juli.kondr.kdondr","khuyen.mai","kik.android","kr.autoschool.autoschool",
            "kr.backpac.idus.emoticon","kr.boozar.boozaridea","kr.co.aladin.bookple","kr.co.appintalk.love","kr.co.infinio.zultalks","kr.co.mojise.chatting_gum","kr.co.nchat.app","kr.co.neople.dfon","kr.co.simting.app","kr.co.storyprofile","kr.co.vcnc.android.couple",
            "kr.cocone.minime","kr.core.technology.wifi.hotspot","kr.go.police.cyber112","kr.jungrammer.strangerchat","kr.searchu.searchu","kr.zlting.app","live.vvid","livemobilelocationtracker.teccreations","lnv.himichu.xyz","m4u.mobile.user","mar.arabechat.sakhincamera.dardachalive",
            "mar.arabicchat.lebanonchat.arab","maratische.android.phonesmscodes","me.brq.bbm","me.brq.snab","me.dingtone.app.im","me.meecha","me.msqrd.android","me.syncle.android","me.talkyou.app.im","me.unfollowers.droid","me2.zing.vn","media.aardvark.beep","messenger.lite.facebook","mind.tricks","mobi.ahihi.aitheodoiban.thailand",
            "mobi.ahihi.aitheodoiban.vietnam","mobi.bcam.mobile","mobi.drupe.app","mobi.jackd.android","mobi.myvk","moc.friendz0enn","monmonchat.chat","mozat.rings.loops","mozat.shabikplusgp","mts.android","mx.weex.ss","near.app.unread",
            "net.activetheory.paperplanes","net.app.guidekonihfgui","net.blueapple.sshfinder","net.couplemaker.meeting","net.daum.android.cafe","net.daum.android.daum","net.daum.android.mail","net.daum.android.tistoryapp","net.devking.randomchat.android",
            "net.eventya.apps.android.eventur.bucharestcityapp","net.ezchat.nap","net.familo.android","net.finec2","net.futurefly.chatapp","net.gotsun.android.wifi_configuration","net.idt.um.android.bossrevapp","net.indovwt","net.janestyle.android",
            "net.livecounts","net.lovoo.android","net.nrise.moci","net.openvpn.openvpn","net.penchat.android","net.pesofts.crush","net.tech.world.numberbook","net.topuppronet.pronetgggg","net.zentertain.funvideo","newapp.picture.test","nez3s.xyz",
            "or.profil.whosaw.ProfileWatcher","org.adsoc.android","org.apache.android.xmpp","org.artsplanet.android.pesolinestamp","org.bannedbook.fanqiangmanual","org.connectbot","org.fastopmin.joycedio","org.goodwall.app",
            "org.imperiaonline.elmaz.ro","org.internet","org.mistergroup.muzutozvednout","org.mozilla.firefox","org.mozilla.firefox_beta","org.myklos.btautoconnect","org.prowl.torquefree","org.qii.weiciyuan","org.shar.eitg","org.soulnetworks.baroa004","org.telegram.messenger",
            "org.telegram.messenger.erick","org.telegram.plus","org.telegram.VicMacmessenger","org.thoughtcrime.securesms","org.torproject.android","org.whiteglow.antinuisance","org.wmtech.internetgratisandroid","org.wordpress.android","orkuti.net",
            "pe.go_com.katalkblockchecker","pe.gob.reniec.servicio.facial","ph.com.smart.netphone","pink.heart.love.dreams","pink.love.girl.bubbles","pl.digitalvirgo.czater","pl.digitalvirgo.darmowabramkasms","pl.fellow.fellowpl","pl.fotka.app","pl.gadugadu",
            "pl.interia","pl.interia.czateria","pl.interia.poczta_next","pl.lojack.ikolx","pl.nowennapompejanska","pl.onet.mail","pl.onet.sympatia","pl.ppuc.envelo","pl.tmobile.miboa","pl.virginmobile","pl.wp.pocztao2","pl.wykop.droid",
            "pm.tap.vpn","ps.AndroTeam.HeshamPoems","reactivephone.msearch","ro.bino.noteincatalogparinte","ro.rcsrds.digioriunde","ro.telekom.myaccount","ro.vodafone.you","ru.allcon.pro.m","ru.altarix.mos.pgu","ru.archangelsky.gifts",
            "ru.beeline.services","ru.bogdanov.vklike","ru.dayoki.app","ru.dimice.darom","ru.dom2.app","ru.evgostr.guestforvk","ru.flerov.vksecrets","ru.fsrar.anticontrafact","ru.guest.vk","ru.ideer.android","ru.kadabeld.stikosers",
            "ru.leenot.vkwallcleaner","ru.like.vs","ru.mail","ru.mail.amigo","ru.mail.love","ru.mail.mailapp","ru.mail.my","ru.mamba.client","ru.megafon.mlk","ru.mos.polls","ru.mozgunov.vklikebonus","ru.ok.android","ru.ok.live","ru.ok.messages",
            "ru.ok.moderator","ru.photostrana.mobile","ru.rambler.mail","ru.rostelecom.alle","ru.spb.OpenDiag","ru.sprashivai","ru.st1ng.vk","ru.tele2.mytele2","ru.trinitydigital.findface","ru.yandex.mail","sanb.akgpr.net",
            "sentraitment.enigma.android.fatayat.ajnabyat","sg.bigo.live","sh.whisper","shindy.homerun.talkchat","sisms.groups_only","site.omiai.app","smart.services.android.widget","smsm.chat_ap","soci.network.com","socialapps.allinone.rone",
            "socil.netw.com","spersyandroid.spersy.com.spersy","takipcivebegeni.app","taxben.margati","tecyou.com.faceposty","tellit.com.tellit","th.co.mimotech.safeandcare","th.go.etda.med1212occ","th.go.rtpd.car","th.media.itsme","tj.tcell.client.android.phone.chigap","today.wootalk.mobile","toprakkoc.androidoyunclub","tr.gov.eba.hesap","tunisia.ringwe.com","tv.hiclub.live","tv.mixch.android","tv.periscope.android","tv.shou.android","tw.com.afreecatv.android","us.shandian.blacklight","Uxpp.UC",
            "vedo.guide.badoo.free.chat.and.dating","vn.com.vng.talktvlive","vn.magik.gautuidau","vn.mobifone.witalk","vxt.koi.chira","w.girlschat","webexplorer.amazing.speed",
            "whitebird.ptt_now","winxnews.apuim","wp.pl.klient.poczty","wts2301.bluewhats","y2k.mssngr","yahoo.mail.app","yapp.likerapp","ydt.wujie","younow.live","yourapp24.android.tools.alice_lite",
            "yudo.work.saitosan","zezo.mo","ziz.barnamagmoadin","zodiac.sawatop.com","com.whatstablet.whatstablet","com.app.tiki.multimessenger","com.mobile.dualwha"};

    /**
     * Icon image addresses for a set of sites. This array, iconUrls and sites each hold 41 entries
     * in the same order, so one index picks the icon, the page address and the display name of the
     * same site. Adding, removing or moving an entry in one array without doing the same in the
     * other two shifts every later pairing.
     */
    public static final String[] linkicons = {"https://cdn.example/icons/fb.png","https://cdn.example/icons/twittr.png",
                                               "https://cdn.example/icons/insta.png","https://cdn.example/icons/snapchat.png","https://cdn.example/icons/dailymotion-squarelogo-1499259218081.png",
        "https://cdn.example/icons/VK.png","https://cdn.example/icons/pinterest.png","https://cdn.example/icons/outlook.png",
                                               "https://cdn.example/icons/Gmail_Icon.png","https://cdn.example/icons/quora.png","https://cdn.example/icons/yahoo+messenger.png",
        "https://cdn.example/icons/aol.png","https://cdn.example/icons/yandex.png","https://cdn.example/icons/vine%2Bgreen%2Blogo.png",
        "https://cdn.example/icons/badoo-27.png","https://cdn.example/icons/flickr.png","https://cdn.example/icons/9gag-filled.png",
        "https://cdn.example/icons/Google-Plus-Logo-Icon.png","https://cdn.example/icons/zoosk.jpeg","https://cdn.example/icons/vimeo.png",
        "https://cdn.example/icons/linkedin.png","https://cdn.example/icons/flipboard.png","https://cdn.example/icons/topface.jpeg",
        "https://cdn.example/icons/myspace.png","https://cdn.example/icons/tumblr-logo-100x100.png","https://cdn.example/icons/reddit.png",
        "https://cdn.example/icons/mailru.png","https://cdn.example/icons/buzzfeed.png","https://cdn.example/icons/We+hear+it.png",
        "https://cdn.example/icons/yelp.png","https://cdn.example/icons/100px-Soundcloud_logo.png","https://cdn.example/icons/Fandango-logo+(1).png",
        "https://cdn.example/icons/cyworld.jpeg","https://cdn.example/icons/digg-filled.png","https://cdn.example/icons/classmates.png",
        "https://cdn.example/icons/lastfm.png","https://cdn.example/icons/box-squarelogo-1377550340226.png","https://cdn.example/icons/slack-100x100.png",
        "https://cdn.example/icons/netflix.jpg","https://cdn.example/icons/Medium-logo1.png","https://cdn.example/icons/meetup.png"};

    /**
     * Holds the sites' page addresses, while the images are in linkicons. Entry i belongs with
     * linkicons[i] and sites[i]. Both http and https addresses appear and are kept exactly as
     * given, so anything that opens them must accept both schemes.
     */
    public static final String[] iconUrls = {"https://www.facebook.com/","https://twitter.com/login","https://www.instagram.com/?hl=en","https://accounts.snapchat.com/accounts/login","http://www.dailymotion.com","https://vk.com/","https://in.pinterest.com/",
    "https://outlook.live.com/owa/","https://mail.google.com/mail/u/0/","https://www.quora.com/","https://messenger.yahoo.com/","http://www.aol.in/","https://mail.yandex.com/","https://vine.co/","https://badoo.com/","https://www.flickr.com/","http://9gag.com/",
    "https://plus.google.com/","https://www.zoosk.com/","https://vimeo.com/","https://in.linkedin.com/","https://flipboard.com/","https://topface.com/","https://myspace.com/signin","https://www.tumblr.com/","https://www.reddit.com/","https://mail.ru/","https://www.buzzfeed.com/?country=in",
    "http://weheartit.com/","https://www.yelp.com/sf","https://soundcloud.com/","http://www.fandango.com/","http://www.cyworld.com/cymain/?f=cymain","http://digg.com/","http://www.classmates.com/",
    "https://www.last.fm/","https://www.box.com/home","https://slack.com/","https://www.netflix.com/in/","https://medium.com/","https://www.meetup.com/"};

    /**
     * Display names, index-aligned with linkicons and iconUrls. Finding a site's index by its name
     * needs an exact match of case, spacing and punctuation, because the names mix styles such as
     * inner spaces and dots.
     */
    public static final String[] sites = {"Facebook","Twitter","Instagram","Snapchat","Dailymotion","VK","Pinterest","Outlook","Gmail","Quora","Yahoo Messenger","Aol","Yandex mail","Vine","Badoo","Flickr",
                                            "9gag","Google+","Zoosk","Vimeo","Linkedin","Flipboard","Topface","My space","Tumblr","Reddit","Mail.ru","Buzzfeed","Weheartit","Yelp","Soundcloud","Fandango","Cyworld",
                                            "Digg","Classmates","Last.fm","Box","Slack","Netflix","Medium","Meetup"};

    /**
     * Unlike the fields above, these String fields are not final. Any class may assign a new
     * value, and code that reads the field afterwards gets it. They are not volatile, so without
     * synchronization Java does not guarantee that other threads see the change. They are also not
     * compile-time constants, so their values are read at run time, not fixed when other classes
     * are built.
     */
    public static String NotificationSwitch = "NotificationSwitch";
    public static String BubbleSwitch = "BubbleSwitch";
    public static String fileName2 = "firsttime";
    public static String first ="first";
    public static String gameLink = "gameLink";

    /**
     * Follows the same mutable pattern as the fields just above. Reassigning one of these two
     * leaves the other unchanged.
     */
    public static String SOCIAL_BANNER_AD_CONFIG_STRING = "socialbannerpro";
    public static String SHOPPING_BANNER_AD_CONFIG_STRING = "shopbannerpro";

    /**
     * These are bare file names with no directory part; where they are looked up depends on the
     * code that opens them. The field PAGER_ITEMS_JOSN_FILE must be referenced exactly as spelt.
     */
    public static String SOCIAL_APPS_JSON_FILE = "social_apps.json";
    public static String PAGER_ITEMS_JOSN_FILE = "pager_items.json";
}
