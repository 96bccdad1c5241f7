/* The app's shared script for its asset pages (articleDetail, cd_v_dc, cdp_v_pdc, pr_v_rp, h_0..h_4,
   compile/*). The app calls these functions with URL-encoded HTML; the page reports back through
   prompt(name, value) (PaoMianWebView.onJsPrompt -> onPrompt) and the mRelevantJS bridge. */
function dec(s){s=s==null?'':String(s);try{return decodeURIComponent(s.replace(/\+/g,' '))}catch(e){return s}}
function el(id){var e=document.getElementById(id);if(!e&&id){e=document.createElement('div');e.id=id;(document.getElementById('content')||document.body).appendChild(e)}return e}
function tell(name,value){try{prompt(name,value==null?'':String(value))}catch(e){}}
function ended(){try{mRelevantJS.htmlEnd()}catch(e){}}
function lazy(){if(window.lazyload)lazyload({id:'',lazyTime:100,lazyRange:200})}
function bridgeLinks(box){var l=(box||document).querySelectorAll('[data-uid]');for(var i=0;i<l.length;i++)l[i].onclick=function(){
 try{mRelevantJS.itemClick(this.getAttribute('data-uid'),this.getAttribute('data-type')||'',this.getAttribute('data-desc')||'')}catch(e){}}}
/* content */
function setHtml(a,b){if(b!==undefined)return setHtmlById(a,b);var c=el('content');c.innerHTML=dec(a);bridgeLinks(c);lazy();ended()}
function setHtmlById(id,html){var e=el(id);e.innerHTML=dec(html);e.style.display='';bridgeLinks(e);lazy()}
function setHtmlCoord(html){setHtml(html)}
function setHtmlPromotions(html){setHtml(html)}
function jnmjj(id,html){setHtmlById(id,html)}
function theContentEnd(){ended()}
function insertRelevantBillboard(id,html,type){setHtmlById(id,html)}
function insertMerchandise(id,html,anchor,count){if(count==='0'){visAndInvis(id,'0')}else setHtmlById(id,html)}
/* insertMMDSDJds(id,html,count, id,html,count, ...): fills each section, hides empty ones, shows a section's 查看全部 (id+'Bottom')
   past 2 items as CoordParser.buildSectionList does; before the place's content is in, reports live0204Undefined (the app sends it again) */
function insertMMDSDJds(){if(!document.querySelector('#content #live0204')){tell('live0204Undefined','');return}
 for(var i=0;i+2<arguments.length;i+=3){if(arguments[i+2]==='0'||arguments[i+2]==='')visAndInvis(arguments[i],'0');else{setHtmlById(arguments[i],arguments[i+1]);
  if(parseInt(arguments[i+2],10)>2){visAndInvis(arguments[i]+'Bottom','1');visAndInvis(arguments[i]+'BottomDivider','1')}}}}
/* a tap on the place and article pages reports the nearest element id (the names CoordDetailTask.onPrompt and the article's comment list handle) with the index it ends with */
function tapped(ev){for(var t=ev.target;t&&t!==document.body;t=t.parentNode){if(t.onclick)return;if(t.id){tell(t.id,(t.id.match(/\d+$/)||[''])[0]);return}}}
function visAndInvis(id,show){var e=document.getElementById(id);if(e)e.style.display=show==='0'?'none':''}
/* sizes reported back: articleHeight(name) -> prompt(name, page height); getHeightById(id,name) -> prompt(name+id, height) */
function articleHeight(name){tell(name,document.body.scrollHeight)}
function getHeightById(id,name){var e=document.getElementById(id);tell(name+id,e?e.offsetHeight:0)}
function initPicWid3(w,n){var s=document.getElementById('picWid3')||document.head.appendChild(document.createElement('style'));s.id='picWid3';
 s.textContent='[class^=livePicItem],[class^=tipsPicItem],.sdImg0910{width:'+w+'px;height:'+w+'px;object-fit:cover}'}
/* tabs: jkx714 scrolls to a section ("0" = top); kkmdd714 names the section ids whose change is reported as tabLayoutSelect */
function jkx714(id,index,count){var e=document.getElementById(id);window.scrollTo(0,id==='0'||!e?0:e.offsetTop)}
var tabIds=[],tabNow=-1;
function kkmdd714(ids){tabIds=String(ids).split(',');window.removeEventListener('scroll',tabScroll);window.addEventListener('scroll',tabScroll)}
function tabScroll(){var y=window.scrollY+1,n=0;for(var i=0;i<tabIds.length;i++){var e=document.getElementById(tabIds[i]);if(e&&e.offsetTop<=y)n=i}
 if(n!==tabNow){tabNow=n;tell('tabLayoutSelect',n)}}
/* likes and favourites */
function zan_collect(kind,imgId,numId,x){var i=document.getElementById(imgId),n=document.getElementById(numId);
 if(i)i.src=kind==='collect'?'pic3x/live_collected.png':'pic3x/live_zaned.png';if(n)n.textContent=(parseInt(n.textContent,10)||0)+1}
function setZC_DE(isCollect,collectId,isZan,zanId,zanNumId,zanCount){var c=document.getElementById(collectId),z=document.getElementById(zanId),n=document.getElementById(zanNumId);
 if(c)c.src=isCollect==='1'?'pic3x/live_collected.png':'pic3x/live_collect.png';if(z)z.src=isZan==='1'?'pic3x/live_zaned.png':'pic3x/live_zan.png';if(n)n.textContent=zanCount}
function toggleZan(id){var e=document.getElementById(id);if(!e)return;var n=e.querySelector('[class*=Num]');e.className+=' zaned';
 var img=e.querySelector('img');if(img)img.src='pic3x/zan_blue910.png';if(n)n.textContent=(parseInt(n.textContent,10)||0)+1}
function dcz(index){toggleZan('comts'+index)}
function libmz(pos){zan_collect('zan','liveZan'+pos,'liveZanNum'+pos)}
function libmc(pos){zan_collect('collect','liveCollect'+pos,'liveCollectNum'+pos)}
function dianPingColor(c){var v=(parseInt(c,10)>>>0).toString(16);while(v.length<8)v='0'+v;
 var l=document.querySelectorAll('.sonTitleDianPin');for(var i=0;i<l.length;i++)l[i].style.color='#'+v.substring(2)}
/* price graph (setGraphData): createGraphData0(url-encoded JSON [{price,start_at}...]) draws one bar per
   item; createGraphBottomDes("line*line*") lists the notes. Taps report hxgraphs / hxgraphsDes. */
function createGraphData0(data){var g=el('hxgraphs'),l,h='',max=1,i,v;try{l=JSON.parse(dec(data))}catch(e){l=[]}l=l||[];
 for(i=0;i<l.length;i++){v=parseFloat(l[i].price)||0;if(v>max)max=v}
 for(i=0;i<l.length;i++){v=parseFloat(l[i].price)||0;h+='<div class="spanDes">'+esc(l[i].start_at||'')
  +' <span style="display:inline-block;background:#2196f3;height:10px;width:'+Math.round(60*v/max)+'%"></span> <span class="hxgraphsDesItemNum">'+esc(l[i].price||'')+'</span></div>'}
 g.innerHTML=h;g.onclick=function(){tell('hxgraphs','')}}
function createGraphBottomDes(des){var d=el('hxgraphsDes');d.innerHTML=dec(des).split('*').join('<br/>');d.onclick=function(){tell('hxgraphsDes','')}}
/* article extras: banner and ad reports, cards */
var sHeight=0;function setSHeight(h){sHeight=h}
function initBannerAndAdArray(){var seen={};function check(){var l=document.querySelectorAll('.bottomBannerAd,.card0622,[id^=advertisingarticle]'),h=window.innerHeight;
 for(var i=0;i<l.length;i++){var r=l[i].getBoundingClientRect(),k=l[i].id||('b'+i);if(!seen[k]&&r.top<h&&r.bottom>0){seen[k]=1;
  tell(l[i].className.indexOf('card0622')>=0?'scrollCustomCard':(l[i].className.indexOf('bottomBannerAd')>=0?'scrollCustomBanner':'scrollCustomAd'),i)}}}
 window.addEventListener('scroll',check);check()}
function delArticleDetailBanner(){var l=document.querySelectorAll('.bottomBannerAd');for(var i=0;i<l.length;i++)l[i].parentNode.removeChild(l[i])}
/* cardParse0(json, keys, density, n): keys name the card places (comma separated); each shows its
   card (json[key], json[i] or the whole json) with title and image; a tap reports cardClick0622 with its url */
function cardParse0(json,keys,scale,n){var d;try{d=typeof json==='string'?JSON.parse(json):json}catch(e){d={}}d=d||{};
 var k=String(keys||'card0622').split(',');for(var i=0;i<k.length;i++){var c=d[k[i]]||(Array.isArray(d)?d[i]:d)||{},e=el(k[i]),img=c.pic||c.img||c.image||'';
  e.className='card0622';e.innerHTML=(img?'<img class="c0622Img" src="pic/web_pic_background.gif" data-src="'+esc(img)+'"/>':'')+'<div class="sonTitle">'+esc(c.title||c.name||'')+'</div>';
  e.onclick=(function(u){return function(){tell('cardClick0622',u)}})(c.url||c.link||'')}lazy()}
/* comment lists: the app sets the user, page and kind, then httpRequestStart(url) loads one page of
   comments (JSON) into #comment1114All; rows report clicks as prompt('comtsitem', index). */
var cm={page:0,order:'hot',max:0,type:'',from:'',url:'',token:'',name:''};
function initCommentParams(page,order){cm.page=parseInt(page,10)||0;cm.order=order}
function maxDisplayReset(n){cm.max=parseInt(n,10)||0}
function resetPage(p){cm.page=parseInt(p,10)||0}
function initApiType(type,from,flag){cm.type=type;cm.from=from}
function initLoginUser(token,pwd,name){cm.token=token;cm.name=name}
function reloadUserAvatar(id){var e=document.getElementById(id);if(e&&e.getAttribute('data-src'))lazy()}
function cfs(count,order){var e=document.getElementById('topPlCommentnum');if(e)e.textContent=count;cm.order=order}
function firstList(d){if(Array.isArray(d))return d;if(d&&typeof d==='object'){for(var k in d){var r=firstList(d[k]);if(r)return r}}return null}
function esc(s){return String(s==null?'':s).replace(/[&<>"']/g,function(c){return'&#'+c.charCodeAt(0)+';'})}
function row(c,k,isC){return'<div class="item" id="comts'+k+'" data-code="'+esc(c.id||c.cid||'')+'"'+(isC?' onclick="tell(\'comtsitem\','+k+')"':'')+'>'
 +'<span class="commentUserName">'+esc(c.username||c.user_name||c.name||c.title||c.date||'')+'</span>'
 +'<div class="commentContent">'+esc(c.content||c.comment||c.message||c.subject||c.price||'')+'</div></div>'}
/* httpRequestStart(url): GETs one page of JSON for the kind set by initApiType: comments (06006,
   06007) into #comment1114All, the deal calendar (06001) into #prvrp1113, page data (06005 ...)
   into #content followed by prompt('parseEnd0', count). */
function httpRequestStart(url){cm.url=url;var x=new XMLHttpRequest();x.open('GET',dec(url));
 x.onload=function(){var d;try{d=JSON.parse(x.responseText)}catch(e){d=null}var l=firstList(d)||[],i,h='',
  isC=cm.type==='06006'||cm.type==='06007',box=el(isC?'comment1114All':(cm.type==='06001'?'prvrp1113':'content'));
  if(cm.max&&l.length>cm.max)l=l.slice(0,cm.max);
  var n0=isC&&cm.page?box.querySelectorAll('.item').length:0;for(i=0;i<l.length;i++)h+=row(l[i],n0+i,isC);
  if(isC){if(cm.page)h=box.innerHTML+h;if(!h)h='<div class="commentNoComment">暂无评论</div>'}
  box.innerHTML=h;cm.page++;lazy();tell('finishrefreshani','');if(!isC&&cm.type!=='06001')tell('parseEnd0',l.length)};
 x.onerror=function(){tell('finishrefreshani','')};x.send()}
function deleteComment0(code){var e=document.querySelector('[data-code="'+code+'"]');if(e)e.parentNode.removeChild(e)}
function addNewComment1(id){cm.page=0;if(cm.url)httpRequestStart(cm.url)}
function addNewComment2(id){addNewComment1(id)}
/* relevantItem(id, type, index) from the built list fragments: "relevant"/"more" rows go to
   mRelevantJS.itemClick; billboard rows are reported as prompt(rowId or type, index). The bare
   words the fragments pass (billboard, billboardMore, bill<N>) name elements or this string. */
var billboard='billboard';
function nm(x){return x&&x.id!==undefined?x.id:String(x)}
function relevantItem(id,type,index){var t=nm(type);index=index===undefined?'':String(index);
 if(t==='relevant'||t==='more'){try{mRelevantJS.itemClick(nm(id),t,index)}catch(e){}}else tell(t==='billboard'?nm(id):t,index)}
